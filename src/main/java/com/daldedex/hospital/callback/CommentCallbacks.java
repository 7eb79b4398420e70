package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class CommentCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for comment requests.
     */
    public interface CommentCallback<T> extends SuccessCallback<T> {
    }
}
