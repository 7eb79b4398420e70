/*
 * Helpers shared by the mine tests. openMine builds MainActivity into main and opens tab 3, and
 * the static helpers click, read and fill views of any activity. Most actions end with settle() so
 * the screens have handled what they set off before a test asserts. pick, press and pickPicture
 * read Robolectric's record of the latest dialog or the next started activity, so each must run
 * right after the click that caused it.
 */
package com.daldedex.hospital.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldedex.hospital.AppTestCase;
import com.daldedex.hospital.R;
import com.daldedex.hospital.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Logs a doctor in and drives the mine screens from the "我的" tab. */
public abstract class MineTestBase extends AppTestCase {
    /**
     * Set by openMine; tab() reads it, so openMine must run first.
     */
    MainActivity main;

    /** Starts the app and opens the "我的" tab. */
    void openMine() throws InterruptedException {
        main = Robolectric.setupActivity(MainActivity.class);
        click(tab(3));
        settle();
    }

    /**
     * Children of R.id.tab in layout order; index 3 is the tab openMine clicks.
     */
    View tab(int index) {
        return ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(index);
    }

    /** Clicks a view of the screen, then waits for the requests it made. */
    static void click(Activity a, int id) throws InterruptedException {
        click(a.findViewById(id));
    }

    /**
     * Fails with a ClassCastException if the view with id is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The value shown on the right of a CustomTextView row. */
    static String right(Activity a, int id) {
        // Looks up the row by id first, then tv_ctRight inside it, because every such row reuses
        // that child id.
        return ((TextView) a.findViewById(id).findViewById(R.id.tv_ctRight)).getText().toString();
    }

    /** Picks item index of the sheet or list dialog that is showing. */
    static void pick(int index) throws InterruptedException {
        // Reaches only the most recently shown alert dialog, so it must follow the click that
        // opened the sheet.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(index);
        settle();
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the alert that is showing. */
    static void press(int which) throws InterruptedException {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        settle();
    }

    /**
     * Writes the text directly. The tests then start the search with a click, as editProfile does
     * with iv_Search.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static int count(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /** A picture chosen in the gallery that the screen opened for result. */
    static void pickPicture(Activity a, int id, String name) throws Exception {
        click(a, id);
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        File picture = new File(a.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(picture);
        // The screen gets the picture by URI, so these bytes only need to exist as a file.
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        out.close();
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();
    }

    /** Waits for work on other threads (not requests) until a toast shows. */
    static String awaitToast() throws InterruptedException {
        // Up to 400 rounds of 20 ms, about 8 s in all. Each round runs the main looper's queue so
        // that posts from other threads get handled. If no toast appears, toast() returns null and
        // so does this method.
        for (int i = 0; i < 400 && toast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return toast();
    }
}
