/*
 * Maps the visit time list and lets one entry travel as a Parcelable. All six fields are strings,
 * for example TDate "3" for 星期三 and Time "08:00~11:30", and the parcel constructor and
 * writeToParcel use the same field order.
 */
package com.daldedex.hospital.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The doctor's outpatient visit times: TDate is the weekday "0".."6" (0 = 星期日), Time is
 * "hh:mm~hh:mm". A visit time travels to its edit screen as a Parcelable.
 */
public class VisitEntities extends Result {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String Tid;
        private String Hid;
        private String HName;
        private String TDate;
        private String TAmPm;
        private String Time;

        public String getTid() {
            return Tid;
        }

        public String getHid() {
            return Hid;
        }

        public String getHName() {
            return HName;
        }

        public String getTDate() {
            return TDate;
        }

        public String getTAmPm() {
            return TAmPm;
        }

        public String getTime() {
            return Time;
        }

        /**
         * Order: Tid, Hid, HName, TDate, TAmPm, Time; it must match writeToParcel, or the fields
         * arrive shifted.
         */
        protected DataBean(Parcel in) {
            Tid = in.readString();
            Hid = in.readString();
            HName = in.readString();
            TDate = in.readString();
            TAmPm = in.readString();
            Time = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Tid);
            dest.writeString(Hid);
            dest.writeString(HName);
            dest.writeString(TDate);
            dest.writeString(TAmPm);
            dest.writeString(Time);
        }

        /**
         * Android uses this to rebuild visit times and arrays of them from a Parcel.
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
