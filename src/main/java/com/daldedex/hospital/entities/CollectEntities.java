/*
 * Carries a response whose data is a list of short records: id, title, cover picture URL, Sid,
 * type, and like and collect counts, all as strings. Each DataBean is a plain holder whose getters
 * return fields exactly as set, null included, with no parceling and no defaults.
 */
package com.daldedex.hospital.entities;

import java.util.List;

public class CollectEntities extends Result{

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Counts are strings, so a caller that needs a number must parse them itself and handle null
     * or empty text. Nothing here converts them.
     */
    public static class DataBean {
        private String Aid;
        private String ATitle;
        private String ACoverPicUrl;
        private String Sid;
        private String AType;
        private String ALikeNumber;
        private String ACollectNumber;

        public String getAid() {
            return Aid;
        }

        public void setAid(String Aid) {
            this.Aid = Aid;
        }

        public String getATitle() {
            return ATitle;
        }

        public void setATitle(String ATitle) {
            this.ATitle = ATitle;
        }

        public String getACoverPicUrl() {
            return ACoverPicUrl;
        }

        public void setACoverPicUrl(String ACoverPicUrl) {
            this.ACoverPicUrl = ACoverPicUrl;
        }

        public String getSid() {
            return Sid;
        }

        public void setSid(String Sid) {
            this.Sid = Sid;
        }

        public String getAType() {
            return AType;
        }

        public void setAType(String AType) {
            this.AType = AType;
        }

        public String getALikeNumber() {
            return ALikeNumber;
        }

        public void setALikeNumber(String ALikeNumber) {
            this.ALikeNumber = ALikeNumber;
        }

        public String getACollectNumber() {
            return ACollectNumber;
        }

        public void setACollectNumber(String ACollectNumber) {
            this.ACollectNumber = ACollectNumber;
        }
    }
}
