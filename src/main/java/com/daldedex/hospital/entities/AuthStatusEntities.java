/*
 * Holds a response whose data is a list of records with hospital, position and DAuthState text, on
 * top of the shared fields from Result.
 */
package com.daldedex.hospital.entities;

import java.util.List;

public class AuthStatusEntities extends Result {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String Hospital;
        private String Position;
        private String DAuthState;

        public String getHospital() {
            // Returns "" instead of null so callers can show or join it without a null check.
            // getPosition does the same, while getDAuthState returns null when unset.
            return Hospital == null ? "" :Hospital;
        }

        public void setHospital(String Hospital) {
            this.Hospital = Hospital;
        }

        public String getPosition() {
            return Position == null ? "" :Position;
        }

        public void setPosition(String Position) {
            this.Position = Position;
        }

        public String getDAuthState() {
            return DAuthState;
        }

        public void setDAuthState(String DAuthState) {
            this.DAuthState = DAuthState;
        }
    }
}
