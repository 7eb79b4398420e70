/*
 * Carries a list of article categories from a server response. Each DataBean can be written to an
 * Android Parcel so it can be passed between components. Parcel values have no keys, so the Parcel
 * constructor must read the strings in exactly the order writeToParcel writes them. The
 * two-argument constructor builds an entry from just an id and a name.
 */
package com.daldedex.hospital.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 文章分类(动态标签)数据
 */
public class DynamicTitleEntities extends Result{

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable{

        private String Sid;
        private String SCateName;
        /**
         * Typed as Object, so it holds whatever value it is given. It has no Parcel form.
         */
        private Object SCateWeight;
        private String SCateProvince;
        private String SCateCity;
        private String SCreateTime;
        private String Sstatus;

        /**
         * Sets only the id and the name. Province, city, create time, status and weight stay null.
         */
        public DataBean(String sid,String SCateName) {
            Sid=sid;
            this.SCateName=SCateName;
        }

        public String getSid() {
            return Sid;
        }

        public void setSid(String Sid) {
            this.Sid = Sid;
        }

        public String getSCateName() {
            return SCateName;
        }

        public void setSCateName(String SCateName) {
            this.SCateName = SCateName;
        }

        public Object getSCateWeight() {
            return SCateWeight;
        }

        public void setSCateWeight(Object SCateWeight) {
            this.SCateWeight = SCateWeight;
        }

        public String getSCateProvince() {
            return SCateProvince;
        }

        public void setSCateProvince(String SCateProvince) {
            this.SCateProvince = SCateProvince;
        }

        public String getSCateCity() {
            return SCateCity;
        }

        public void setSCateCity(String SCateCity) {
            this.SCateCity = SCateCity;
        }

        public String getSCreateTime() {
            return SCreateTime;
        }

        public void setSCreateTime(String SCreateTime) {
            this.SCreateTime = SCreateTime;
        }

        public String getSstatus() {
            return Sstatus;
        }

        public void setSstatus(String Sstatus) {
            this.Sstatus = Sstatus;
        }



        /**
         * Reads six strings in the order writeToParcel writes them: Sid, SCateName, SCateProvince,
         * SCateCity, SCreateTime, Sstatus. A new field must go at the same position in both
         * methods, or every later value lands in the wrong field.
         */
        protected DataBean(Parcel in) {
            Sid = in.readString();
            SCateName = in.readString();
            SCateProvince = in.readString();
            SCateCity = in.readString();
            SCreateTime = in.readString();
            Sstatus = in.readString();
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // SCateWeight is not written, so a copy rebuilt through CREATOR always has it null.
            dest.writeString(Sid);
            dest.writeString(SCateName);
            dest.writeString(SCateProvince);
            dest.writeString(SCateCity);
            dest.writeString(SCreateTime);
            dest.writeString(Sstatus);
        }

        /**
         * Android uses this to rebuild DataBean instances from a Parcel through the protected
         * constructor. newArray only allocates an empty array of the given size.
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
