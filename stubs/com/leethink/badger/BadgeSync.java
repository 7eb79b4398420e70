// Stand-in for the launcher badge library (com.leethink.badger). There is no launcher here to
// draw a badge on, so syncing has nothing to do.
package com.leethink.badger;

import android.content.Context;

public class BadgeSync {

    public static void sync(Context context) {
    }
}
