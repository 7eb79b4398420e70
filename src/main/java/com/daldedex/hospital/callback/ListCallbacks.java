package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class ListCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for list requests.
     */
    public interface ListCallback<T> extends SuccessCallback<T> {
    }
}
