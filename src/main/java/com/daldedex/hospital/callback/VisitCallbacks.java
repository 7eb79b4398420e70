/*
 * Holds a visit callback type that adds nothing to SuccessCallback.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;

public class VisitCallbacks {
    public interface VisitCallback<T> extends SuccessCallback<T> {
    }
}
