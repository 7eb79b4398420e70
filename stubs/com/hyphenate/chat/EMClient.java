/*
 * Stand-in for the Hyphenate chat SDK's EMClient. The chat service is not rebuilt: login takes
 * the chat name and password the backend handed out (any non-empty pair) and makes that name the
 * current user, who stays signed in across starts until logout; conversations and groups live in
 * memory from init on. Callbacks run on the caller's thread.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMPushManager pushManager = new EMPushManager();
    private SharedPreferences prefs;
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("hyphenate_client", Context.MODE_PRIVATE);
        currentUser = prefs.getString("user", null);
        chatManager.clear();
        groupManager.clear();
    }

    public void login(String username, String password, EMCallBack callback) {
        if (currentUser != null) {
            callback.onError(EMError.USER_ALREADY_LOGIN, "already logged in as " + currentUser);
        } else if (TextUtils.isEmpty(username)) {
            callback.onError(EMError.INVALID_USER_NAME, "empty user name");
        } else if (TextUtils.isEmpty(password)) {
            callback.onError(EMError.INVALID_PASSWORD, "empty password");
        } else {
            setCurrentUser(username);
            callback.onSuccess();
            chatManager.deliverPending(username);
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        // The unbindToken flag is ignored, and onSuccess always follows; the SDK uses the flag to
        // unbind the device's push token.
        setCurrentUser(null);
        callback.onSuccess();
    }

    private void setCurrentUser(String user) {
        currentUser = user;
        if (prefs != null) {
            prefs.edit().putString("user", user).apply();
        }
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }
}
