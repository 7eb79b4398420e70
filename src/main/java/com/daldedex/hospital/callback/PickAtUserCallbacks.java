/*
 * Holds one callback interface for the @ mention specialist list, inheriting SuccessCallback's
 * methods and adding none.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class PickAtUserCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for the specialists to pick for an @ mention.
     */
    public interface PickAtUserCallback<T> extends SuccessCallback<T> {
    }
}
