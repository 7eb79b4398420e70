/*
 * Holds a SuccessCallback subtype whose onCodeResult receives a CodeEntities, matching
 * SmsCodeCallback's method.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;
import com.daldedex.hospital.entities.CodeEntities;

public class VerifyCodeCallbacks {
    public interface VerifyCodeCallback<T> extends SuccessCallback<T> {
        void onCodeResult(CodeEntities code);
    }
}
