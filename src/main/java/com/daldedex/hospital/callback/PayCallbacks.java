package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class PayCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for pay requests.
     */
    public interface PayCallback<T> extends SuccessCallback<T> {
    }
}
