package com.daldedex.hospital;

import android.os.Looper;

import com.daldedex.hospital.utils.HospitalConstants;
import com.lzy.okgo.OkGo;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ChiefServer;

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
        HospitalConstants.lastSelectedId = "-1";
        HospitalConstants.lastSelectedType = "-1";
        HospitalConstants.lastSelectedStatus = "-1";
        HospitalConstants.debugEnabled = false;
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("chief.server");
    }

    /** Runs the main looper until no request is running and nothing is left to do (at most 10 s). */
    protected static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            int running = OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount()
                    + OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount();
            quiet = running == 0 ? quiet + 1 : 0;
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
