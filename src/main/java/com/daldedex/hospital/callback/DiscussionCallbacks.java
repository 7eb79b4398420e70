package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;
import com.daldedex.hospital.entities.Result;

public class DiscussionCallbacks {
    /**
     * The discussion detail arrives through onResult, the end-discussion outcome as a plain Result.
     */
    public interface DiscussionCallback<T> extends SuccessCallback<T> {
        void onResultReceived(Result result);
    }
}
