/*
 * A single-method callback that receives one result value of type T.
 */
package com.daldedex.hospital.callback2;

public interface SuccessCallback<T> {
    void onResult(T result);
}
