/*
 * Holds one callback interface for notification replies, inheriting only SuccessCallback's
 * methods.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class NotifyCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for notification requests.
     */
    public interface NotifyCallback<T> extends SuccessCallback<T> {
    }
}
