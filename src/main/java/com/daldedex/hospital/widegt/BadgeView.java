/*
 * A centred, white-text TextView used as a count badge. setColor gives it a red oval background,
 * and setBadgeCount shows the count or hides the view.
 */
package com.daldedex.hospital.widegt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 未读数角标: 红色圆底白字, 数量为0时不显示
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    /**
     * The constructor does not call this, so a badge has no red background until it runs.
     */
    public void setColor() {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.RED);
        setBackground(background);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // A count of zero or less hides the badge.
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
