/*
 * Holds one callback interface for dynamic title replies, inheriting only SuccessCallback's
 * methods.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class DynamicTitleCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for dynamic title requests.
     */
    public interface DynamicTitleCallback<T> extends SuccessCallback<T> {
    }
}
