/*
 * Drives MainActivity through its launcher start, its bottom tabs, the login and settings screens
 * it opens for a result, the back key and the badge dots, checking each against the server's seed
 * data. start keeps the ActivityController so a test can pause and resume the same screen. logOut
 * plays both sides of the settings round trip by hand: it builds the settings screen from the
 * captured intent, clicks quit there and hands its result code back to the main screen.
 */
package com.daldedex.hospital;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.daldedex.hospital.ui.activity.LoginActivity;
import com.daldedex.hospital.ui.activity.MainActivity;
import com.daldedex.hospital.ui.activity.mine.MineSettingAty;
import com.daldedex.hospital.ui.frag.SpecialistFrag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: start, tabs and their login gate, badges, back, and the return from log out. */
public class MainActivityTest extends AppTestCase {

    private ActivityController<MainActivity> controller;

    private MainActivity start() throws InterruptedException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs create, start, resume and visible; settle lets the first requests finish.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        settle();
        return controller.get();
    }

    /** Logs out from 我的's settings, as the user does; the main screen gets the settings' result. */
    private MineSettingAty logOut(MainActivity main) throws InterruptedException {
        click(tab(main, 3));
        click(main.findViewById(R.id.ct_Setting));
        ShadowActivity.IntentForResult setting = shadowOf(main).getNextStartedActivityForResult();
        // The main screen is expected to open settings with request code 50.
        assertEquals(50, setting.requestCode);
        MineSettingAty settings = Robolectric.buildActivity(MineSettingAty.class, setting.intent).setup().get();
        click(settings.findViewById(R.id.ct_quit));
        shadowOf(main).receiveResult(setting.intent, shadowOf(settings).getResultCode(), null);
        settle();
        return settings;
    }

    @Test
    public void launcherShowsTheArticleList() throws Exception {
        MainActivity main = start();
        assertEquals("房颤抗凝的出血风险评估", text(row((RecyclerView) main.findViewById(R.id.rv), 1), R.id.tv_Title));
    }

    @Test
    public void specialistTabAsksForLoginFirstThenShows() throws Exception {
        MainActivity main = start();
        click(tab(main, 2));
        assertEquals("请先登录", toast());
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        login("1");
        // Plays the login screen's reply by hand: login already wrote the session, and only
        // RESULT_OK arrives.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        settle();
        // After the login reply the first tab, not the gated one, is selected, so a second tap is
        // needed.
        assertTrue(tab(main, 0).isSelected());

        click(tab(main, 2));
        Fragment specialist = main.getSupportFragmentManager().getFragments().get(2);
        assertTrue(specialist instanceof SpecialistFrag && specialist.isVisible());
        assertTrue(((RecyclerView) specialist.getView().findViewById(R.id.rv)).getAdapter().getItemCount() > 1);
    }

    @Test
    public void badgesFollowTheBackendAtStartAndAfterALogin() throws Exception {
        login("1");
        MainActivity main = start();
        assertTrue(dot(main, 2));
        assertTrue(dot(main, 3));

        logOut(main);
        assertFalse(dot(main, 3));
        // Logging in between pause and resume shows that the badges are fetched again on resume,
        // not only at start.
        controller.pause();
        login("2");
        controller.resume();
        settle();
        assertTrue(dot(main, 2));
        assertTrue(dot(main, 3));
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() throws Exception {
        MainActivity main = start();
        main.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void logOutReturnsToTheFirstTabAndTheLoginScreen() throws Exception {
        login("1");
        MainActivity main = start();
        assertTrue(logOut(main).isFinishing());
        assertTrue(tab(main, 0).isSelected());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logging out resets doctorId to -1 and empties the info prefs.
        assertEquals("-1", com.daldedex.hospital.utils.HospitalConstants.doctorId);
        assertTrue(main.getSharedPreferences(com.daldedex.hospital.utils.HospitalConstants.infoPrefsName, 0).getAll().isEmpty());
    }
}
