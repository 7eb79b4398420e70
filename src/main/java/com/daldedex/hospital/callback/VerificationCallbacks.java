/*
 * Holds one callback interface for friend verification replies, inheriting SuccessCallback's
 * methods and adding none.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class VerificationCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for friend verification requests.
     */
    public interface VerificationCallback<T> extends SuccessCallback<T> {
    }
}
