/*
 * Launches MainActivity from the package's launcher intent, waits for its requests, and prints the
 * visible texts of the tab bar followed by each list row's title.
 */
package com.daldedex.hospital;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldedex.hospital.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: does the host's part and no more. It starts the backend stand-in (in
 * AppTestCase), launches the app's LAUNCHER intent and prints what the first screen shows.
 * It asserts nothing and is not a test.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        settle();
        // texts walks the tab bar depth first.
        System.out.println("Tabs: " + texts(main.findViewById(R.id.tab), new StringBuilder()));
        System.out.println("Articles:");
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv);
        // row lays the list out again for every index; rows without a tv_Title view print nothing.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = (TextView) row(list, i).findViewById(R.id.tv_Title);
            if (title != null) {
                System.out.println("  " + title.getText());
            }
        }
    }

    /**
     * Appends each visible TextView's text and two spaces; a hidden TextView is skipped, while a
     * ViewGroup is searched whatever its own visibility.
     */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append("  ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
