package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;
import com.daldedex.hospital.entities.Result;

public class UploadCallbacks {
    public interface UploadCallback<T> extends SuccessCallback<T> {
        /**
         * Upload outcomes arrive as a plain Result through one method.
         */
        void onResultReceived(Result result);
    }
}
