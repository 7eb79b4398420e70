/*
 * Holds a SuccessCallback subtype that additionally receives a plain Result through one method.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;
import com.daldedex.hospital.entities.Result;

public class ResultCallbacks {
    public interface ResultCallback<T> extends SuccessCallback<T> {
        void onResultReceived(Result result);
    }
}
