/*
 * Singleton that reads two keys from the info prefs. init must be called with a Context before
 * either getter, since prefs is null until then.
 */
package com.daldedex.hospital.ui.chat.profile;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldedex.hospital.utils.HospitalConstants;

/**
 * The signed-in doctor's chat profile, read from the info prefs that login fills: the doctor's
 * name as nick and the avatar's address on the server. Both are null while nobody is signed in.
 */
public class UserProfiles {
    private static UserProfiles instance;
    private SharedPreferences prefs;

    public synchronized static UserProfiles getInstance() {
        if (instance == null) {
            instance = new UserProfiles();
        }
        return instance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences(HospitalConstants.infoPrefsName, Context.MODE_PRIVATE);
    }

    public String getCurrentUserNick() {
        return prefs.getString(HospitalConstants.doctorNameKey, null);
    }

    public String getCurrentUserAvatar() {
        String avatar = prefs.getString(HospitalConstants.avatarKey, null);
        // The stored value is a path relative to the server's chief directory and is appended to
        // that base. A missing key stays null instead of turning into the bare base address.
        return avatar == null ? null : "http://api.clinic.example/chief/" + avatar;
    }
}
