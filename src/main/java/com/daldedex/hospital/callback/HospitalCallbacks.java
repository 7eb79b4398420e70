/*
 * Holds a SuccessCallback subtype with two result methods, one for HospitalEntities and one for
 * SectionEntities, so one listener receives both.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;
import com.daldedex.hospital.entities.HospitalEntities;
import com.daldedex.hospital.entities.SectionEntities;

public class HospitalCallbacks {
    public interface HospitalCallback<T> extends SuccessCallback<T> {
        void onHospitalLoaded(HospitalEntities hospital);

        void onSectionLoaded(SectionEntities section);
    }
}
