package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class CollectCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for collect requests.
     */
    public interface CollectCallback<T> extends SuccessCallback<T> {
    }
}
