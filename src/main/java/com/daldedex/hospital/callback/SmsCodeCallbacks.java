/*
 * Holds a SuccessCallback subtype whose onCodeResult receives a CodeEntities, the same shape as
 * VerifyCodeCallback.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;
import com.daldedex.hospital.entities.CodeEntities;

public class SmsCodeCallbacks {
    public interface SmsCodeCallback<T> extends SuccessCallback<T> {
        void onCodeResult(CodeEntities code);
    }
}
