/*
 * Adds nothing to SwitchCompat beyond the two-argument constructor that layout inflation calls.
 */
package com.daldedex.hospital.widegt;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * The on/off switch of the login screen (shows the password while on).
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
