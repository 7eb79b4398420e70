package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;
import com.daldedex.hospital.entities.Result;

public class UpdateCallbacks {
    public interface UpdateCallback<T> extends SuccessCallback<T> {
        /**
         * Update outcomes arrive as a plain Result through one method.
         */
        void onResultReceived(Result result);
    }
}
