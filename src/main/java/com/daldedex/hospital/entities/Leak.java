/*
 * Registers, once per process, a lifecycle listener that acts only when an activity is destroyed.
 * It then calls two input method manager methods by name through Reflector: windowDismissed with
 * the activity's window token, then startGettingWindowFocus with a null view.
 */
package com.daldedex.hospital.entities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Keeps the InputMethodManager from holding the focused view of a destroyed screen: once a screen
 * is destroyed, its window is dismissed from the input method manager.
 */
public class Leak {
    /**
     * Set by the first call; later calls return at once, so the listener is never registered
     * twice.
     */
    private static boolean installed;

    public static void fixFocusedViewLeak(Application application) {
        if (installed) {
            return;
        }
        installed = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The token comes from the destroyed activity's decor view and is paired with
                // IBinder.class, the parameter type to match.
                Reflector.invokeMethodExceptionSafe(imm, "windowDismissed",
                        new Reflector.TypedObject(activity.getWindow().getDecorView().getWindowToken(), IBinder.class));
                // A null carries no runtime class, so the View parameter type is given explicitly.
                Reflector.invokeMethodExceptionSafe(imm, "startGettingWindowFocus",
                        new Reflector.TypedObject(null, View.class));
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
