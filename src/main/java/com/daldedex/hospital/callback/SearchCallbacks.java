package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class SearchCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for search requests.
     */
    public interface SearchCallback<T> extends SuccessCallback<T> {
    }
}
