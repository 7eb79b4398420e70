/*
 * Carries a response whose data is a list of DataBean records, each with ids, title, content, a
 * cover picture URL, two department levels, release details, counters, a state, three string lists
 * and an int flag. It is a plain holder: no method transforms a value, and every getter returns
 * its field exactly as it was set, null included. Unlike the record in AcademicListEntities, these
 * beans are not Parcelable, so they cannot be put into a Parcel.
 */
package com.daldedex.hospital.entities;

import java.util.List;

public class CaseDiscussionEntities extends Result {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Has only the implicit no-argument constructor, so it is built empty and filled through
     * setters or by a parser. With Gson's default naming, each field name, capitals included, must
     * match its JSON key.
     */
    public static class DataBean {
        private String Aid;
        private String Sid;
        private String ATitle;
        private String AContent;
        private String ACoverPicUrl;
        private String ALevel1Department;
        private String ALevel2Department;
        private String DName;
        private String AType;
        private String AReleaseTime;
        private String AReleasePeopleId;
        private String AOriginalId;
        private String AParentId;
        /**
         * The counters are kept as strings and never defaulted, so a missing count stays null
         * here. AcademicListEntities, by contrast, turns an empty like count into "0".
         */
        private String ACollectNumber;
        private String ALikeNumber;
        private String AReplyNumber;
        private String AState;
        /**
         * APicUrl and APicDescribe are separate lists. Nothing in this class keeps their lengths
         * equal or pairs an index in one with the same index in the other.
         */
        private List<String> APicUrl;
        private List<String> APicDescribe;
        private List<String> AKeyWord;
        /**
         * A primitive, so it reads 0 when never set. Changing it to Integer would make getFlag
         * throw on unboxing while it is unset.
         */
        private int flag;

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getDName() {
            return DName;
        }

        public void setDName(String DName) {
            this.DName = DName;
        }

        public String getAid() {
            return Aid;
        }

        public void setAid(String Aid) {
            this.Aid = Aid;
        }

        public String getSid() {
            return Sid;
        }

        public void setSid(String Sid) {
            this.Sid = Sid;
        }

        public String getATitle() {
            return ATitle;
        }

        public void setATitle(String ATitle) {
            this.ATitle = ATitle;
        }

        public String getAContent() {
            return AContent;
        }

        public void setAContent(String AContent) {
            this.AContent = AContent;
        }

        public String getACoverPicUrl() {
            return ACoverPicUrl;
        }

        public void setACoverPicUrl(String ACoverPicUrl) {
            this.ACoverPicUrl = ACoverPicUrl;
        }

        public String getALevel1Department() {
            return ALevel1Department;
        }

        public void setALevel1Department(String ALevel1Department) {
            this.ALevel1Department = ALevel1Department;
        }

        public String getALevel2Department() {
            return ALevel2Department;
        }

        public void setALevel2Department(String ALevel2Department) {
            this.ALevel2Department = ALevel2Department;
        }

        public String getAType() {
            return AType;
        }

        public void setAType(String AType) {
            this.AType = AType;
        }

        public String getAReleaseTime() {
            return AReleaseTime;
        }

        public void setAReleaseTime(String AReleaseTime) {
            this.AReleaseTime = AReleaseTime;
        }

        public String getAReleasePeopleId() {
            return AReleasePeopleId;
        }

        public void setAReleasePeopleId(String AReleasePeopleId) {
            this.AReleasePeopleId = AReleasePeopleId;
        }

        public String getAOriginalId() {
            return AOriginalId;
        }

        public void setAOriginalId(String AOriginalId) {
            this.AOriginalId = AOriginalId;
        }

        public String getAParentId() {
            return AParentId;
        }

        public void setAParentId(String AParentId) {
            this.AParentId = AParentId;
        }

        public String getACollectNumber() {
            return ACollectNumber;
        }

        public void setACollectNumber(String ACollectNumber) {
            this.ACollectNumber = ACollectNumber;
        }

        public String getALikeNumber() {
            return ALikeNumber;
        }

        public void setALikeNumber(String ALikeNumber) {
            this.ALikeNumber = ALikeNumber;
        }

        public String getAReplyNumber() {
            return AReplyNumber;
        }

        public void setAReplyNumber(String AReplyNumber) {
            this.AReplyNumber = AReplyNumber;
        }

        public String getAState() {
            return AState;
        }

        public void setAState(String AState) {
            this.AState = AState;
        }

        /**
         * Returns the stored list itself rather than a copy, so adding to it changes this bean.
         * The same holds for getAPicDescribe and getAKeyWord.
         */
        public List<String> getAPicUrl() {
            return APicUrl;
        }

        public void setAPicUrl(List<String> APicUrl) {
            this.APicUrl = APicUrl;
        }

        public List<String> getAPicDescribe() {
            return APicDescribe;
        }

        public void setAPicDescribe(List<String> APicDescribe) {
            this.APicDescribe = APicDescribe;
        }

        public List<String> getAKeyWord() {
            return AKeyWord;
        }

        public void setAKeyWord(List<String> AKeyWord) {
            this.AKeyWord = AKeyWord;
        }
    }
}
