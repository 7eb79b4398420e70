/*
 * Holds one callback interface for the all-specialist list, inheriting SuccessCallback's methods
 * and adding none.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class AllSpecialistCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for the list of all specialists.
     */
    public interface AllSpecialistCallback<T> extends SuccessCallback<T> {
    }
}
