/*
 * Holds one callback interface for academic list replies, inheriting only SuccessCallback's
 * methods.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class AcademicListCallbacks {
    /**
     * Adds nothing to SuccessCallback; a distinct type for academic list requests.
     */
    public interface AcademicListCallback<T> extends SuccessCallback<T> {
    }
}
