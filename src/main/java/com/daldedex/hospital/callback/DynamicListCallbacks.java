/*
 * Holds one callback interface for dynamic list replies, inheriting only SuccessCallback's
 * methods.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class DynamicListCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for dynamic list requests.
     */
    public interface DynamicListCallback<T> extends SuccessCallback<T> {
    }
}
