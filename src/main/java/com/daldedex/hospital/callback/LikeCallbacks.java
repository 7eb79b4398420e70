package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class LikeCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for like requests.
     */
    public interface LikeCallback<T> extends SuccessCallback<T> {
    }
}
