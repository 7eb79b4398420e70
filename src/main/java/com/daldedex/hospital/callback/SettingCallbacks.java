package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class SettingCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for setting requests.
     */
    public interface SettingCallback<T> extends SuccessCallback<T> {
    }
}
