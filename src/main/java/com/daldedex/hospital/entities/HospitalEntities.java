/*
 * Maps a reply listing hospitals, each a DataBean with Hid and HName strings.
 */
package com.daldedex.hospital.entities;

import java.util.List;

/**
 * Hospitals by id and name.
 */
public class HospitalEntities extends Result {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Getters only; a field missing from the reply stays null.
     */
    public static class DataBean {

        private String Hid;
        private String HName;

        public String getHid() {
            return Hid;
        }

        public String getHName() {
            return HName;
        }
    }
}
