/*
 * Holds a list of tags from a server response, each with an id, a name, two department fields and
 * a status, all kept as strings. No getter supplies a default, so any field the response lacks
 * comes back null. RecommendEntities declares the same fields, but the two are separate types.
 */
package com.daldedex.hospital.entities;

import java.util.List;

public class LabelEntities extends Result{

    /**
     * Null until setData is called. getData hands back this same list object, so changes made
     * through it change the response.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String TagId;
        private String TagName;
        private String TLevel1Department;
        private String DLevel2Department;
        private String TagStatus;

        public String getTagId() {
            return TagId;
        }

        public void setTagId(String TagId) {
            this.TagId = TagId;
        }

        public String getTagName() {
            return TagName;
        }

        public void setTagName(String TagName) {
            this.TagName = TagName;
        }

        public String getTLevel1Department() {
            return TLevel1Department;
        }

        public void setTLevel1Department(String TLevel1Department) {
            this.TLevel1Department = TLevel1Department;
        }

        public String getDLevel2Department() {
            return DLevel2Department;
        }

        public void setDLevel2Department(String DLevel2Department) {
            this.DLevel2Department = DLevel2Department;
        }

        public String getTagStatus() {
            return TagStatus;
        }

        public void setTagStatus(String TagStatus) {
            this.TagStatus = TagStatus;
        }
    }
}
