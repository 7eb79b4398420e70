/*
 * Builds a full-width white vertical list with one centred row per entry in TYPES and shows it
 * below an anchor view. A row tap closes the popup and reports that row's type; every close, by
 * tap or otherwise, also reports the dismissal, so the listener must be set before show.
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
 * Drop-down of article types for the list filter: "全部" (-1) or one index of articleTypeLabels.
 */
public class TypePopup extends PopupWindow {
    /**
     * -1 is the 全部 row; the others index HospitalConstants.articleTypeLabels and are passed on
     * unchanged.
     */
    private static final int[] TYPES = {-1, 1, 2, 3};

    public interface TypePopupListener {
        void onTypeSelected(int type);

        void onTypePopupDismiss();
    }

    private TypePopupListener listener;

    public TypePopup(Activity activity) {
        super(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (final int type : TYPES) {
            TextView item = new TextView(activity);
            item.setText(type == -1 ? "全部" : HospitalConstants.articleTypeLabels[type]);
            item.setGravity(Gravity.CENTER);
            // Raw pixels, not dp.
            item.setPadding(0, 30, 0, 30);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss runs first, so the listener hears onTypePopupDismiss before
                    // onTypeSelected.
                    dismiss();
                    listener.onTypeSelected(type);
                }
            });
            list.addView(item);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A non-null background together with focusability lets a touch outside the popup or the
        // back key close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onTypePopupDismiss();
            }
        });
    }

    public void setListener(TypePopupListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
