package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class ProfileCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for profile requests.
     */
    public interface ProfileCallback<T> extends SuccessCallback<T> {
    }
}
