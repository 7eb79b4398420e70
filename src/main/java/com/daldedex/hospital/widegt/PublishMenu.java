/*
 * Shows a drop-down column of text items, one per entry in TYPES, each labelled "发表" plus the
 * matching articleTypeLabels entry. A tap passes that item's type number to the listener. The menu
 * does not dismiss itself on a tap, and dismissing it also calls the listener, so setListener must
 * run before show.
 */
package com.daldedex.hospital.widegt;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldedex.hospital.utils.HospitalConstants;

/**
 * Menu under the title bar's publish icon: one entry per article type that can be published
 * from it (case discussions have their own icon).
 */
public class PublishMenu extends PopupWindow {
    /**
     * Used as indexes into HospitalConstants.articleTypeLabels, which accepts 0 to 3; here they
     * give 学术分享 for 1 and 学术文章 for 2.
     */
    private static final int[] TYPES = {1, 2};

    public interface PublishMenuListener {
        void onPublishTypeSelected(int type);

        void onPublishMenuDismiss();
    }

    private PublishMenuListener listener;

    public PublishMenu(Activity activity) {
        super(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (final int type : TYPES) {
            TextView item = new TextView(activity);
            item.setText("发表" + HospitalConstants.articleTypeLabels[type]);
            item.setGravity(Gravity.CENTER);
            // setPadding takes pixels, so item spacing does not scale with screen density.
            item.setPadding(40, 30, 40, 30);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPublishTypeSelected(type);
                }
            });
            list.addView(item);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a transparent background, so a tap outside or the back key closes the
        // menu.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onPublishMenuDismiss();
            }
        });
    }

    public void setListener(PublishMenuListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
