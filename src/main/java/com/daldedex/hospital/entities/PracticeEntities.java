/*
 * Holds a list of records, each with DBeGoodAt, Experience, Identity, Achievement and OutCallTime
 * text plus the Rid and Did ids. Four of the text getters turn null into an empty string, so their
 * results can be put on views directly. The ids and getOutCallTime return null when the value is
 * missing.
 */
package com.daldedex.hospital.entities;

import java.util.List;

public class PracticeEntities extends Result{

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String DBeGoodAt;
        private String Rid;
        private String Did;
        private String Experience;
        private String Identity;
        private String Achievement;
        private String OutCallTime;

        public String getDBeGoodAt () {
            // Null becomes "". getExperience, getIdentity and getAchievement follow the same rule.
            return DBeGoodAt==null?"":DBeGoodAt;
        }

        public void setDBeGoodAt (String DBeGoodAt) {
            this.DBeGoodAt = DBeGoodAt;
        }

        public String getRid() {
            return Rid;
        }

        public void setRid(String Rid) {
            this.Rid = Rid;
        }

        public String getDid() {
            return Did;
        }

        public void setDid(String Did) {
            this.Did = Did;
        }

        public String getExperience() {
            return Experience==null?"":Experience;
        }

        public void setExperience(String Experience) {
            this.Experience = Experience;
        }

        public String getIdentity() {
            return Identity==null?"":Identity;
        }

        public void setIdentity(String Identity) {
            this.Identity = Identity;
        }

        public String getAchievement() {
            return Achievement==null?"":Achievement;
        }

        public void setAchievement(String Achievement) {
            this.Achievement = Achievement;
        }

        public String getOutCallTime() {
            // Has no default, unlike the four text getters above, so callers get null when the
            // value is missing.
            return OutCallTime;
        }

        public void setOutCallTime(String OutCallTime) {
            this.OutCallTime = OutCallTime;
        }
    }
}
