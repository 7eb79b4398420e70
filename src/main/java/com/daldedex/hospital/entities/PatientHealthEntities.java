/*
 * Maps a patient's health record: vital signs and history as strings, plus one list of image
 * files, each tagged with its pfType.
 */
package com.daldedex.hospital.entities;

import java.util.List;

/**
 * A patient's health record, null while none exists. Each file is an image of kind pfType:
 * 1 X-ray, 2 lab test, 3 other.
 */
public class PatientHealthEntities extends Result {

    /**
     * A single object; null means the patient has no record yet, so check it before reading any
     * field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String height;
        private String weight;
        private String heartrate;
        private String high;
        private String low;
        private String bloodglucose;
        private String bloodtype;
        private String anamnesis;
        private String familydisease;
        /**
         * One list holds all three kinds of picture; a missing list stays null.
         */
        private List<FileBean> file;

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getHeartrate() {
            return heartrate;
        }

        public String getHigh() {
            return high;
        }

        public String getLow() {
            return low;
        }

        public String getBloodglucose() {
            return bloodglucose;
        }

        public String getBloodtype() {
            return bloodtype;
        }

        public String getAnamnesis() {
            return anamnesis;
        }

        public String getFamilydisease() {
            return familydisease;
        }

        public List<FileBean> getFile() {
            return file;
        }

        public static class FileBean {

            /**
             * A string compared as text: a file whose pfType is "2" belongs with the lab test
             * pictures.
             */
            private String pfType;
            private String imgurl;
            private String imgdescribe;

            public String getPfType() {
                return pfType;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getImgdescribe() {
                return imgdescribe;
            }
        }
    }
}
