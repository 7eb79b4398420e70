/*
 * Holds a list of entries, each with a name, avatar, hospital, department, DBeGoodAt, title, phone
 * and several ids and flags, plus a top-level readflag. Each DataBean implements Parcelable, and
 * its Parcel constructor reads the eleven strings in exactly the order writeToParcel writes them.
 * Several getters replace null with a default: readflag becomes "0"; hospital, department and
 * title become ""; DBeGoodAt becomes a fixed placeholder text.
 */
package com.daldedex.hospital.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SpecialistEntities extends Result{

    /**
     * Read through getReadflag, which reports "0" when the field is null. An empty string is
     * returned as it is.
     */
    private String readflag;
    public String getReadflag () {
        if (readflag==null){
            return "0";
        }else{
            return readflag;
        }
    }

    public void setReadflag (String readflag) {
        this.readflag = readflag;
    }

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {
        private String DName;
        private String DAvatar;
        private String DHospital;
        private String Did;
        /**
         * Kept as text and returned with no default.
         */
        private String fflag;
        private String DLevel2Department;
        private String DBeGoodAt;
        private String DProfessionalTitle;
        private String Fid;
        /**
         * The field is spelled HXName with a capital N, while LoginEntities uses HXname for its
         * own field.
         */
        private String HXName;
        private String DPhone;

        public String getDPhone () {
            return DPhone;
        }

        public void setDPhone (String DPhone) {
            this.DPhone = DPhone;
        }

        public String getFid() {
            return Fid;
        }

        public void setFid(String Fid) {
            this.Fid = Fid;
        }

        public String getHXName () {
            return HXName;
        }

        public void setHXName (String HXName) {
            this.HXName = HXName;
        }

        public String getFflag () {
            return fflag;
        }

        public void setFflag (String fflag) {
            this.fflag = fflag;
        }

        public String getDName() {
            return DName;
        }

        public void setDName(String DName) {
            this.DName = DName;
        }

        public String getDAvatar() {
            return DAvatar;
        }

        public void setDAvatar(String DAvatar) {
            this.DAvatar = DAvatar;
        }

        public String getDHospital() {
            // Null becomes "" so the value can be shown directly. getDLevel2Department and
            // getDProfessionalTitle follow the same rule.
            return DHospital==null?"":DHospital;
        }

        public void setDHospital(String DHospital) {
            this.DHospital = DHospital;
        }

        public String getDid() {
            return Did;
        }

        public void setDid(String Did) {
            this.Did = Did;
        }

        public String getDLevel2Department() {
            return DLevel2Department==null?"":DLevel2Department;
        }

        public void setDLevel2Department(String DLevel2Department) {
            this.DLevel2Department = DLevel2Department;
        }

        public String getDBeGoodAt() {
            // Unlike the other defaulting getters, null here gives fixed placeholder text instead
            // of "". An empty string is still returned unchanged.
            return DBeGoodAt==null?"未说明":DBeGoodAt;
        }

        public void setDBeGoodAt(String DBeGoodAt) {
            this.DBeGoodAt = DBeGoodAt;
        }

        public String getDProfessionalTitle() {
            return DProfessionalTitle==null?"":DProfessionalTitle;
        }

        public void setDProfessionalTitle(String DProfessionalTitle) {
            this.DProfessionalTitle = DProfessionalTitle;
        }

        /**
         * Reads the fields in the order writeToParcel writes them: DName, DAvatar, DHospital, Did,
         * fflag, DPhone, DLevel2Department, DBeGoodAt, DProfessionalTitle, HXName, Fid. Parcel
         * values have no keys, so reordering one side shifts every later value into the wrong
         * field.
         */
        protected DataBean(Parcel in) {
            DName = in.readString();
            DAvatar = in.readString();
            DHospital = in.readString();
            Did = in.readString();
            fflag = in.readString();
            DPhone = in.readString();
            DLevel2Department = in.readString();
            DBeGoodAt = in.readString();
            DProfessionalTitle = in.readString();
            HXName = in.readString();
            Fid = in.readString();
        }

        /**
         * Leaves every field null. The getters that have defaults still return those defaults on
         * such an instance.
         */
        public DataBean() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(DName);
            dest.writeString(DAvatar);
            dest.writeString(DHospital);
            dest.writeString(Did);
            dest.writeString(fflag);
            dest.writeString(DPhone);
            dest.writeString(DLevel2Department);
            dest.writeString(DBeGoodAt);
            dest.writeString(DProfessionalTitle);
            dest.writeString(HXName);
            dest.writeString(Fid);
        }

        /**
         * Android uses this to rebuild DataBean instances from a Parcel through the protected
         * constructor. newArray only allocates an empty array.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };


    }
}
