package com.daldedex.hospital.academic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daldedex.hospital.AppTestCase;
import com.daldedex.hospital.R;
import com.daldedex.hospital.ui.activity.MainActivity;
import com.daldedex.hospital.ui.frag.AcademicFrag;
import com.daldedex.hospital.utils.HospitalConstants;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Starts the app on its 学术 tab against the backend stand-in, optionally with a doctor logged in. */
public abstract class AcademicTestBase extends AppTestCase {
    MainActivity main;
    AcademicFrag academic;

    /** What the login screen leaves behind: the doctor's reply fields in the prefs, and the chat login. */
    void login(String did) {
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(HospitalConstants.infoPrefsName, Context.MODE_PRIVATE).edit();
        Map<String, Object> doctor = server.db.find("doctor", "Did", did);
        for (Map.Entry<String, Object> field : doctor.entrySet()) {
            prefs.putString(field.getKey(), String.valueOf(field.getValue()));
        }
        prefs.commit();
        EMClient.getInstance().login(String.valueOf(doctor.get("HXname")), "hx123456", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    AcademicFrag open() throws InterruptedException {
        main = Robolectric.setupActivity(MainActivity.class);
        settle();
        academic = (AcademicFrag) main.getSupportFragmentManager().getFragments().get(0);
        return academic;
    }

    /** Clicks a view, then waits for the requests it made. */
    static void click(View v) throws InterruptedException {
        v.performClick();
        settle();
    }

    /** The screen that a started: built from the started intent, checked to be of class c. */
    static <T extends Activity> T next(Activity a, Class<T> c) throws InterruptedException {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(c, intent).setup().get();
        settle();
        return screen;
    }

    /** Lays the list out tall, so every row (and the load-more footer) is bound, and returns row position. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A page of the backend stand-in, as the WebView gets it. */
    String page(String path) throws Exception {
        java.io.InputStream in = new java.net.URL("http://" + server.address() + "/chief/" + path).openStream();
        return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
