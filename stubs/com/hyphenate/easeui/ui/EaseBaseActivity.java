/*
 * Stand-in for the EaseUI kit's EaseBaseActivity: the kit's plain activity base.
 */
package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
