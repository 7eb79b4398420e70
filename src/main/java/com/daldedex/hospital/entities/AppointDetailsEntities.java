/*
 * Maps the reply for one appointment: Result's fields plus a single DataBean with patient, order,
 * sickness and image data. Everything is read through getters; with no setters or constructors,
 * values come only from parsing the reply.
 */
package com.daldedex.hospital.entities;

import java.util.List;

/**
 * One appointment in full; imgUrl and imgDescribe pair up by index.
 */
public class AppointDetailsEntities extends Result {

    /**
     * A single object rather than a list; it stays null when the reply has no data field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Dates, times, status and phone all stay the strings that were sent; nothing here parses
         * them.
         */
        private String patientId;
        private String patientName;
        private String DName;
        private String status;
        private String orderDate;
        private String genOrderTime;
        private String payTime;
        private String subName;
        private String subPhone;
        private String sicknessName;
        private String sicknessLocation;
        private String orderNum;
        private String orderHospitalName;
        private String sicknessDescribe;
        /**
         * The description for imgUrl.get(i) is imgDescribe.get(i), so both lists must keep the
         * same order and length.
         */
        private List<String> imgUrl;
        private List<String> imgDescribe;

        public String getPatientId() {
            return patientId;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getDName() {
            return DName;
        }

        public String getStatus() {
            return status;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getGenOrderTime() {
            return genOrderTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getSubName() {
            return subName;
        }

        public String getSubPhone() {
            return subPhone;
        }

        public String getSicknessName() {
            return sicknessName;
        }

        public String getSicknessLocation() {
            return sicknessLocation;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getOrderHospitalName() {
            return orderHospitalName;
        }

        public String getSicknessDescribe() {
            return sicknessDescribe;
        }

        public List<String> getImgUrl() {
            return imgUrl;
        }

        public List<String> getImgDescribe() {
            return imgDescribe;
        }
    }
}
