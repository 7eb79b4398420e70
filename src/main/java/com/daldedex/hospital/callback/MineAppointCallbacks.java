/*
 * Holds one callback interface for appointment list replies, inheriting only SuccessCallback's
 * methods.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class MineAppointCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for my appointment requests.
     */
    public interface MineAppointCallback<T> extends SuccessCallback<T> {
    }
}
