/*
 * Gives every test a new ChiefServer whose address the app reads from the chief.server system
 * property, resets the HospitalConstants session fields to logged-out values and reopens
 * ButterKnife's click guard. The static helpers drive screens as a user would: click and next act
 * and then settle, which spins the main looper until both HTTP clients' dispatchers stay idle, so
 * assertions after them see finished requests. login seeds the session directly from a server
 * doctor row.
 */
package com.daldedex.hospital;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldedex.hospital.ui.activity.MainActivity;
import com.daldedex.hospital.utils.HospitalConstants;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;
import server.ChiefServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a freshly seeded backend stand-in per test, the app's chief.server
 * setting pointed at it, and a logged-out session.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected ChiefServer server;

    @Before
    public void startServer() throws Exception {
        server = ChiefServer.start(0);
        System.setProperty("chief.server", server.address());
        // -1 is the logged-out value that login replaces; without this a static field would carry
        // an earlier test's session over.
        HospitalConstants.doctorId = "-1";
        HospitalConstants.authState = "-1";
        HospitalConstants.hxName = "-1";
        HospitalConstants.friendsChanged = false;
        // a click on a screen that never showed leaves ButterKnife's shared click guard shut
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so a later test cannot reach a server already stopped.
        System.clearProperty("chief.server");
    }

    /** Runs the main looper until no request is running and nothing is left to do (at most 10 s). */
    protected static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        // Three consecutive passes with no running call are needed because a response handled on
        // the looper may start a follow-up request; any running call resets the count. If calls
        // run during the first two passes, quiet goes 0, 0, 1, 2, 3 and the loop ends on the
        // fifth.
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            int running = OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount()
                    + OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount();
            quiet = running == 0 ? quiet + 1 : 0;
            Thread.sleep(20);
        }
        // One last pass runs whatever the final responses posted, also after the 10 s deadline.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the login screen leaves behind: the doctor's reply fields in the prefs, the session, the chat login. */
    protected void login(String did) {
        // The row for did must exist on the server; each of its fields is stored as a string under
        // its column name.
        Map<String, Object> doctor = server.db.find("doctor", "Did", did);
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(HospitalConstants.infoPrefsName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Object> field : doctor.entrySet()) {
            prefs.putString(field.getKey(), String.valueOf(field.getValue()));
        }
        // commit rather than apply, so the prefs are written before the screen under test reads
        // them.
        prefs.commit();
        HospitalConstants.doctorId = did;
        HospitalConstants.authState = String.valueOf(doctor.get("DAuthState"));
        HospitalConstants.hxName = String.valueOf(doctor.get("HXname"));
        // The chat login's outcome is not checked.
        EMClient.getInstance().login(String.valueOf(doctor.get("HXname")), String.valueOf(doctor.get("HXpwd")), new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    /** Clicks a view, then waits for the requests it made. */
    protected static void click(View v) throws InterruptedException {
        // Clears the toast record so toast() afterwards reflects only what this click raised.
        ShadowToast.reset();
        v.performClick();
        settle();
    }

    /** The screen that a started: built from the started intent, checked to be of class c. */
    protected static <T extends Activity> T next(Activity a, Class<T> c) throws InterruptedException {
        // Takes the next started intent off the queue, so each call sees the following one;
        // building the screen from it keeps its extras.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(c, intent).setup().get();
        settle();
        return screen;
    }

    /** Lays the list out tall, so every row (and the load-more footer) is bound, and returns row position. */
    protected static View row(RecyclerView rv, int position) {
        // A fixed 480 by 20000 px layout; findViewHolderForAdapterPosition finds only rows this
        // layout bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Tab index of the main screen's bottom bar. */
    protected static ViewGroup tab(MainActivity main, int index) {
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(index);
    }

    /** Whether tab index shows its message dot. */
    protected static boolean dot(MainActivity main, int index) {
        // Child 1 of a tab is its dot.
        return tab(main, index).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
