/*
 * Keeps one progress dialog in a static field. Showing a new dialog first dismisses the old one,
 * updates go to the current one, and dismissing clears the field.
 */
package com.daldedex.hospital.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One horizontal progress dialog (0..100) at a time, e.g. for a download.
 */
public class ProgressDialogHelper {

    private static ProgressDialog dialog;

    public static void showProgressDialog(Activity activity, String msg, boolean cancelable) {
        dismissProgressDialog();
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void updateProgress(int progress) {
        if (dialog != null) {
            // Values use the 0 to 100 scale set in showProgressDialog; calls made when no dialog
            // exists are ignored.
            dialog.setProgress(progress);
        }
    }

    public static void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so later updates are dropped.
        dialog = null;
    }
}
