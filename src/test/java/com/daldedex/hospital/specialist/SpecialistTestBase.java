/*
 * Gives the specialist tests their shared helpers. They switch the signed-in chat user, send chat
 * messages as another user, open MainActivity's 专家圈 tab and find its fragment, or open the screen
 * one of the tab's views leads to. Chat helpers sign out before each sign-in, so one user at a
 * time is active in EMClient. Screens are reached after the caller's login, which these helpers
 * never do themselves.
 */
package com.daldedex.hospital.specialist;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.daldedex.hospital.AppTestCase;
import com.daldedex.hospital.R;
import com.daldedex.hospital.ui.activity.MainActivity;
import com.daldedex.hospital.ui.frag.SpecialistFrag;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.robolectric.Robolectric;

/** Drives the specialist screens as a signed-in doctor. */
public abstract class SpecialistTestBase extends AppTestCase {
    /**
     * A callback that ignores every outcome; tests check results afterwards through the chat
     * client's state.
     */
    static final EMCallBack NONE = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String message) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    static void chatAs(String name) {
        EMClient.getInstance().logout(false, NONE);
        // Every chat name signs in with the same password.
        EMClient.getInstance().login(name, "hx123456", NONE);
    }

    /** A text message from one chat name to another, sent in the chat stand-in. */
    static void message(String from, String to, String text) {
        // The current user is saved first, so that after sending as from the caller is signed back
        // in as before.
        String me = EMClient.getInstance().getCurrentUser();
        chatAs(from);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, to));
        chatAs(me);
    }

    /** Starts the app and opens the 专家圈 tab; returns the tab's fragment. */
    static Fragment openTab(MainActivity main) throws InterruptedException {
        tab(main, 2).performClick();
        // settle lets the tab's loads finish before the fragment and its list are read; null comes
        // back if no SpecialistFrag is attached.
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpecialistFrag) {
                return f;
            }
        }
        return null;
    }

    /** Starts the app, opens the 专家圈 tab and taps the view id there; returns the screen it opened. */
    static <T extends Activity> T fromTab(int id, Class<T> c) throws InterruptedException {
        // Each call builds a new MainActivity.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(openTab(main).getView().findViewById(id));
        return next(main, c);
    }

    static boolean shown(View v, int id) {
        // The view must contain the id; otherwise getVisibility is called on null and throws.
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
