/*
 * Maps a patient reply as a list of DataBean rows with id, phone, name, sex, city, address and
 * year of birth, all strings with getters only.
 */
package com.daldedex.hospital.entities;

import java.util.List;

/**
 * A patient; patientBirth holds the year of birth.
 */
public class PatientDetails extends Result {

    /**
     * A list, so even a single patient arrives wrapped in it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String patientId;
        private String patientPhone;
        private String patientName;
        private String patientSex;
        private String patientCity;
        private String patientAddress;
        /**
         * A year only, for example "1980", not a full date; any age must be worked out from it.
         */
        private String patientBirth;

        public String getPatientId() {
            return patientId;
        }

        public String getPatientPhone() {
            return patientPhone;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public String getPatientCity() {
            return patientCity;
        }

        public String getPatientAddress() {
            return patientAddress;
        }

        public String getPatientBirth() {
            return patientBirth;
        }
    }
}
