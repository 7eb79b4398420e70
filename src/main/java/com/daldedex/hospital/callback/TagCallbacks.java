package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class TagCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for tag requests.
     */
    public interface TagCallback<T> extends SuccessCallback<T> {
    }
}
