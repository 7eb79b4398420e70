/*
 * Holds one callback interface for app update replies, inheriting only SuccessCallback's methods.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class AppUpdateCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for app update requests.
     */
    public interface AppUpdateCallback<T> extends SuccessCallback<T> {
    }
}
