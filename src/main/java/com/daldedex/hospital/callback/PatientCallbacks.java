/*
 * Holds one callback interface for patient replies, inheriting only SuccessCallback's methods.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class PatientCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for patient requests.
     */
    public interface PatientCallback<T> extends SuccessCallback<T> {
    }
}
