/*
 * Holds a SuccessCallback subtype with two methods: one takes a plain Result, the other the loaded
 * SpecialistEntities.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.entities.SpecialistEntities;

public class SpecialistCallbacks {
    public interface SpecialistCallback<T> extends SuccessCallback<T> {
        void onResultReceived(Result result);

        void onSpecialistLoaded(SpecialistEntities specialist);
    }
}
