// Stand-in for the matecommon dialogs (com.matesofts.matecommon.commondialog): a confirm dialog
// on Android's AlertDialog with a title, a message, an optional input (its text is left in
// inputText when a button is pressed) and a positive and a negative button.
package com.matesofts.matecommon.commondialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

public class CommonDialog {

    /** The input's text when a button was last pressed. */
    public static String inputText = "";

    private final Context context;
    private String title;
    private String message;
    private boolean showEditText;
    private String editText = "";
    private String positiveText;
    private View.OnClickListener positiveListener;
    private String negativeText;
    private View.OnClickListener negativeListener;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public CommonDialog builder() {
        return this;
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog showEditText() {
        this.showEditText = true;
        return this;
    }

    public CommonDialog setEditText(String text) {
        this.editText = text;
        return this;
    }

    public CommonDialog setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public CommonDialog setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public void show() {
        final EditText input = new EditText(context);
        input.setText(editText);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (showEditText) {
            builder.setView(input);
        }
        final AlertDialog dialog = builder
                .setPositiveButton(positiveText, click(input, positiveListener))
                .setNegativeButton(negativeText, click(input, negativeListener))
                .create();
        dialog.show();
    }

    private static DialogInterface.OnClickListener click(final EditText input, final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                inputText = input.getText().toString();
                if (listener != null) {
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        };
    }
}
