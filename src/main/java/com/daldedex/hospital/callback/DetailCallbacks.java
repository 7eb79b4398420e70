package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class DetailCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for detail requests.
     */
    public interface DetailCallback<T> extends SuccessCallback<T> {
    }
}
