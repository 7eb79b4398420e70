/*
 * Hides the soft keyboard for an activity's window, and shows it for a given EditText, both
 * through the system InputMethodManager.
 */
package com.daldedex.hospital.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtils {

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Every view in the window shares one window token, so the decor view stands in when
            // nothing has focus.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(Activity activity, EditText editText) {
        // Focus is requested first because the keyboard opens for the focused view. Unlike
        // hideSoftInput, this needs a non-null activity.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
