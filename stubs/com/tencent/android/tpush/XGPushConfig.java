// Stand-in for Tencent XG push (com.tencent.android.tpush): reads the device token that
// XGPushManager.registerPush stored.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    static final String PREFS = "xg_push";
    static final String TOKEN = "token";

    /** The token of the last successful registration, "" before one. */
    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(TOKEN, "");
    }
}
