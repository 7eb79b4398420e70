/*
 * Maps a list of appointment rows with their ids, order and sickness text, and a Rid read marker.
 * Rid is the only field that can change after parsing, through setRid.
 */
package com.daldedex.hospital.entities;

import java.util.List;

/**
 * The expert's appointments of one kind; Rid is null while the doctor hasn't read one.
 */
public class MineAppointEntities extends Result {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String poId;
        private String status;
        private String orderHospitalName;
        private String orderDate;
        private String sicknessName;
        private String orderNum;
        private String subType;
        private String subName;
        /**
         * By the rule above, any non-null Rid means the doctor has read the row.
         */
        private String Rid;

        public String getPoId() {
            return poId;
        }

        public String getStatus() {
            return status;
        }

        public String getOrderHospitalName() {
            return orderHospitalName;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getSicknessName() {
            return sicknessName;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getSubType() {
            return subType;
        }

        public String getSubName() {
            return subName;
        }

        public String getRid() {
            return Rid;
        }

        /**
         * Changes the marker on this object only; nothing here sends it back to the server.
         */
        public void setRid(String Rid) {
            this.Rid = Rid;
        }
    }
}
