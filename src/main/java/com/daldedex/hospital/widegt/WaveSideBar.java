/*
 * Draws the 27 index labels top to bottom in equal slots filling the view's height, and maps each
 * touch to the label of the slot under it for the listener.
 */
package com.daldedex.hospital.widegt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条: A-Z 和 #, 触摸某个字母时通知监听器
 */
public class WaveSideBar extends View {
    private static final String[] INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    private OnSelectIndexItemListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 11 sp via scaledDensity, so the system font scale applies.
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 11);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getHeight() / (float) INDEX.length;
        for (int i = 0; i < INDEX.length; i++) {
            // Each baseline sits a quarter slot above the slot's bottom: at a height of 540 px
            // each slot is 20 px and A's baseline is at 15.
            canvas.drawText(INDEX[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down, move and up all report: y 45 of 540 gives 45 / 540 * 27 = 2.25, index 2, C. A
        // touch below the view gives 27 or more and is ignored.
        int i = (int) (event.getY() / getHeight() * INDEX.length);
        if (listener != null && i >= 0 && i < INDEX.length) {
            listener.onSelectIndexItem(INDEX[i]);
        }
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
