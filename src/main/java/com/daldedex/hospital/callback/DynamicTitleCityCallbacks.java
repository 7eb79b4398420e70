/*
 * Holds one callback interface for the dynamic settings' titles, inheriting SuccessCallback's
 * methods and adding none.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class DynamicTitleCityCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for the dynamic settings' title requests.
     */
    public interface DynamicTitleCityCallback<T> extends SuccessCallback<T> {
    }
}
