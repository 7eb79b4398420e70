/*
 * Holds one callback interface for discussion requests: SuccessCallback's methods plus
 * onResultReceived, which takes a plain Result.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;
import com.daldedex.hospital.entities.Result;

public class DiscussionCallbacks {
    /**
     * The end of a discussion arrives as a plain Result through one method.
     */
    public interface DiscussionCallback<T> extends SuccessCallback<T> {
        void onResultReceived(Result result);
    }
}
