/*
 * Holds one callback interface for password replies, inheriting only SuccessCallback's methods.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class PasswordCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for password requests.
     */
    public interface PasswordCallback<T> extends SuccessCallback<T> {
    }
}
