/*
 * Receives a request outcome: a success result, or an error plus result.
 */
package com.daldedex.hospital.callback2;

public interface ResponseCallback<T> {
    void onSuccess(T result);
    void onFailure(Throwable throwable, T result);
}
