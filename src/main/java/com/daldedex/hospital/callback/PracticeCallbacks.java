/*
 * Holds one callback interface for practice requests: SuccessCallback's methods plus
 * onResultReceived, which takes a plain Result.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;
import com.daldedex.hospital.entities.Result;

public class PracticeCallbacks {
    public interface PracticeCallback<T> extends SuccessCallback<T> {
        /**
         * Practice save outcomes arrive as a plain Result through one method.
         */
        void onResultReceived(Result result);
    }
}
