package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class NoticeCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for notice requests.
     */
    public interface NoticeCallback<T> extends SuccessCallback<T> {
    }
}
