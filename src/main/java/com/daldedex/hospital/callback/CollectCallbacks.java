package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;
import com.daldedex.hospital.entities.Result;

public class CollectCallbacks {
    /**
     * Collect outcomes arrive as a plain Result through one method.
     */
    public interface CollectCallback<T> extends SuccessCallback<T> {
        void onResultReceived(Result result);
    }
}
