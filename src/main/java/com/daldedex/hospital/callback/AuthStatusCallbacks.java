/*
 * Holds a SuccessCallback subtype that additionally receives the loaded AuthStatusEntities through
 * onAuthStatusLoaded.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;
import com.daldedex.hospital.entities.AuthStatusEntities;

public class AuthStatusCallbacks {
    public interface AuthStatusCallback<T> extends SuccessCallback<T> {
        void onAuthStatusLoaded(AuthStatusEntities authStatus);
    }
}
