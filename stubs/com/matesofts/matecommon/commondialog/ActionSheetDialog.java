// Stand-in for the matecommon dialogs (com.matesofts.matecommon.commondialog): an action sheet on
// Android's AlertDialog: a title, a list of coloured items (a tap reports the item's 1-based
// position to its listener) and a cancel button.
package com.matesofts.matecommon.commondialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {

    public enum SheetItemColor {
        Blue("#037BFF");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private String title;
    private int titleSize;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private final List<CharSequence> items = new ArrayList<>();
    private final List<OnSheetItemClickListener> listeners = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /** The title's text size in sp. */
    public ActionSheetDialog setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        SpannableString item = new SpannableString(text);
        item.setSpan(new ForegroundColorSpan(Color.parseColor(color.getName())), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        items.add(item);
        listeners.add(listener);
        return this;
    }

    public void show() {
        SpannableString heading = null;
        if (title != null) {
            heading = new SpannableString(title);
            if (titleSize > 0) {
                heading.setSpan(new AbsoluteSizeSpan(titleSize, true), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(heading)
                .setItems(items.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listeners.get(which) != null) {
                            listeners.get(which).onClick(which + 1);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }
}
