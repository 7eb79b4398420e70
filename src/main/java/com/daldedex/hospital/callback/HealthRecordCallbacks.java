/*
 * Holds one callback interface for health record requests: SuccessCallback's methods plus
 * onResultReceived, which takes a plain Result.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;
import com.daldedex.hospital.entities.Result;

public class HealthRecordCallbacks {
    public interface HealthRecordCallback<T> extends SuccessCallback<T> {
        /**
         * Upload outcomes arrive as a plain Result through one method.
         */
        void onResultReceived(Result result);
    }
}
