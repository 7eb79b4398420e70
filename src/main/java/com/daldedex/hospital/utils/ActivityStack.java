/*
 * Keeps one process-wide list of activities in the order they were pushed. It can finish an
 * activity and remove it from the list, and it reports whether an activity of a given class is
 * listed.
 */
package com.daldedex.hospital.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that are open, oldest first.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        // Removal comes before finish, and finish is skipped when the activity is already
        // finishing, so a repeated call does no more than try to remove it again.
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** name is the class name below the app's package, e.g. "ui.activity.MainActivity". */
    public boolean isActivityRunning(String name) {
        for (Activity activity : activities) {
            // Matching on "." plus the name means "MainActivity" also matches, while "ainActivity"
            // does not.
            if (activity.getClass().getName().endsWith("." + name)) {
                return true;
            }
        }
        return false;
    }
}
