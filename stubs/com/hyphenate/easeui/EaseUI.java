/*
 * Stand-in for the EaseUI kit's EaseUI: holds the app's user-profile provider, which the chat
 * screen asks for the name shown beside a message.
 */
package com.hyphenate.easeui;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();
    private EaseUserProfileProvider userProvider;

    public interface EaseUserProfileProvider {
        /** The profile of this chat user, or null when the app has none. */
        EaseUser getUser(String username);
    }

    public static EaseUI getInstance() {
        return instance;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }
}
