package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class ShareCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for share requests.
     */
    public interface ShareCallback<T> extends SuccessCallback<T> {
    }
}
