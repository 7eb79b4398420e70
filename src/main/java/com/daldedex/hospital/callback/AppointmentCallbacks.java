/*
 * Holds an appointment callback type that adds nothing to SuccessCallback.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class AppointmentCallbacks {
    public interface AppointmentCallback<T> extends SuccessCallback<T> {
    }
}
