package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class FollowCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for follow requests.
     */
    public interface FollowCallback<T> extends SuccessCallback<T> {
    }
}
