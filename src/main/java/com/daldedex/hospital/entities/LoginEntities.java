/*
 * Holds the account data returned after login as one DataBean rather than a list. The bean keeps
 * profile fields such as phone, location, hospital, departments, title, images, avatar, auth state
 * and sex as plain strings. It also holds the HXname and HXpwd pair and a list of MysocietyBean
 * entries, each an Sid and SCateName pair. No getter supplies a default, so absent fields come
 * back null.
 */
package com.daldedex.hospital.entities;

import java.util.List;

public class LoginEntities extends Result {

    /**
     * A single object, unlike the list-based responses in this package. It is null until it is
     * set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String HXname;
        /**
         * Paired with HXname. Both are kept as plain strings and returned unchanged by their
         * getters.
         */
        private String HXpwd;
        private String ANameInitial;
        private String DPhone;
        private String DPwd;
        private String DProvince;
        private String DCity;
        private String DArea;
        private String DHospital;
        private String DLevel1Department;
        private String DLevel2Department;
        private String DProfessionalTitle;
        private String DBeGoodAt;
        private String DImage1;
        private String DImage2;
        private String DAvatar;
        /**
         * Kept as a string, so any check of the auth state must compare text, not numbers.
         */
        private String DAuthState;
        private String DCreateTime;
        private String DSex;
        /**
         * Read through getDid and written through setDid. Other response types in this package use
         * the same Did name for their own id fields.
         */
        private String Did;
        private String DName;
        /**
         * Kept as text with no defaults or checks. Whatever value the response holds is returned
         * as is.
         */
        private String DType;
        /**
         * Lower-case like aname, unlike the D-prefixed fields. It is read and written only through
         * getOuttype and setOuttype.
         */
        private String outtype;
        /**
         * Each entry pairs an Sid with a category name, the same two fields that
         * DynamicTitleEntities.DataBean uses. The field is null when the response has no entries.
         */
        private List<MysocietyBean> mysociety;
        private String aname;

        public String getOuttype() {
            return outtype;
        }

        public void setOuttype(String outtype) {
            this.outtype = outtype;
        }

        public String getAname() {
            return aname;
        }

        public void setAname(String aname) {
            this.aname = aname;
        }

        public String getDid() {
            return Did;
        }

        public void setDid(String Did) {
            this.Did = Did;
        }

        public String getDName() {
            return DName;
        }

        public void setDName(String DName) {
            this.DName = DName;
        }



        public String getHXname() {
            return HXname;
        }

        public void setHXname(String HXname) {
            this.HXname = HXname;
        }

        public String getHXpwd() {
            return HXpwd;
        }

        public void setHXpwd(String HXpwd) {
            this.HXpwd = HXpwd;
        }

        public String getANameInitial() {
            return ANameInitial;
        }

        public void setANameInitial(String ANameInitial) {
            this.ANameInitial = ANameInitial;
        }

        public String getDPhone() {
            return DPhone;
        }

        public void setDPhone(String DPhone) {
            this.DPhone = DPhone;
        }

        public String getDPwd() {
            return DPwd;
        }

        public void setDPwd(String DPwd) {
            this.DPwd = DPwd;
        }

        public String getDProvince() {
            return DProvince;
        }

        public void setDProvince(String DProvince) {
            this.DProvince = DProvince;
        }

        public String getDCity() {
            return DCity;
        }

        public void setDCity(String DCity) {
            this.DCity = DCity;
        }

        public String getDArea() {
            return DArea;
        }

        public void setDArea(String DArea) {
            this.DArea = DArea;
        }

        public String getDHospital() {
            return DHospital;
        }

        public void setDHospital(String DHospital) {
            this.DHospital = DHospital;
        }

        public String getDLevel1Department() {
            return DLevel1Department;
        }

        public void setDLevel1Department(String DLevel1Department) {
            this.DLevel1Department = DLevel1Department;
        }

        public String getDLevel2Department() {
            return DLevel2Department;
        }

        public void setDLevel2Department(String DLevel2Department) {
            this.DLevel2Department = DLevel2Department;
        }

        public String getDProfessionalTitle() {
            return DProfessionalTitle;
        }

        public void setDProfessionalTitle(String DProfessionalTitle) {
            this.DProfessionalTitle = DProfessionalTitle;
        }

        public String getDType() {
            return DType;
        }

        public void setDType(String DType) {
            this.DType = DType;
        }

        public String getDBeGoodAt() {
            return DBeGoodAt;
        }

        public void setDBeGoodAt(String DBeGoodAt) {
            this.DBeGoodAt = DBeGoodAt;
        }

        public String getDImage1() {
            return DImage1;
        }

        public void setDImage1(String DImage1) {
            this.DImage1 = DImage1;
        }

        public String getDImage2() {
            return DImage2;
        }

        public void setDImage2(String DImage2) {
            this.DImage2 = DImage2;
        }

        public String getDAvatar() {
            return DAvatar;
        }

        public void setDAvatar(String DAvatar) {
            this.DAvatar = DAvatar;
        }

        public String getDAuthState() {
            return DAuthState;
        }

        public void setDAuthState(String DAuthState) {
            this.DAuthState = DAuthState;
        }

        public String getDCreateTime() {
            return DCreateTime;
        }

        public void setDCreateTime(String DCreateTime) {
            this.DCreateTime = DCreateTime;
        }

        public String getDSex() {
            return DSex;
        }

        public List<MysocietyBean> getMysociety() {
            return mysociety;
        }

        public void setMysociety(List<MysocietyBean> mysociety) {
            this.mysociety = mysociety;
        }

        /**
         * A minimal id and name pair. Unlike DynamicTitleEntities.DataBean it does not implement
         * Parcelable, so it cannot be put into a Parcel directly.
         */
        public static class MysocietyBean {

            private String Sid;
            private String SCateName;

            public String getSid () {
                return Sid;
            }

            /**
             * The parameter is the lower-case sid and the field is Sid, so the plain assignment
             * needs no this qualifier.
             */
            public void setSid (String sid) {
                Sid = sid;
            }

            public String getSCateName() {
                return SCateName;
            }

            public void setSCateName(String SCateName) {
                this.SCateName = SCateName;
            }
        }
    }
}
