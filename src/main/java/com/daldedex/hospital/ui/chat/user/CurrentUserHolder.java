/*
 * Lazily builds and caches an EaseUser for the logged-in chat account, taking the nick and avatar
 * from the stored user profiles.
 */
package com.daldedex.hospital.ui.chat.user;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.daldedex.hospital.ui.chat.profile.UserProfiles;

import java.util.ArrayList;
import java.util.List;

public class CurrentUserHolder {

    protected Context context = null;
    private boolean initialized = false;
    private boolean ready = false;

    private EaseUser user;
    private List<Object> userList;

    public synchronized boolean init( Context context) {

        // init is idempotent: later calls return true without recreating the list.
        if (initialized) {
            return true;
        }

        userList = new ArrayList<Object>();

        initialized = true;

        return true;
    }

    public synchronized EaseUser getUser(){

        // The user is built only on the first call and then cached, so later changes to the
        // profile nick or avatar are not picked up.
        if(user == null){
            String username = EMClient.getInstance().getCurrentUser();
            user = new EaseUser(username);
            String nick = getNickName();
            // Falls back to the account username when no nick is stored.
            user.setNick((nick != null) ? nick : username);
            user.setAvatar(getAvatarUrl());
        }

        return user;
    }

    private String getNickName() {
        return UserProfiles.getInstance().getCurrentUserNick();
    }

    private String getAvatarUrl() {
        return UserProfiles.getInstance().getCurrentUserAvatar();
    }

}
