/*
 * Holds a SuccessCallback subtype whose single extra method receives a Result together with an int
 * index.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;
import com.daldedex.hospital.entities.Result;

public class IndexedResultCallbacks {
    public interface IndexedResultCallback<T> extends SuccessCallback<T> {
        void onResultReceived(Result result, int index);
    }
}
