/*
 * Maps the notice list reply and lets a single notice travel as a Parcelable. The parcel
 * constructor and writeToParcel move five strings in one fixed order, and Rid travels too, so the
 * receiving screen gets the same read state.
 */
package com.daldedex.hospital.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The doctor's notices; Rid is null while one is unread. A notice travels to its details screen
 * as a Parcelable.
 */
public class NotifyEntities extends Result {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String tokenid;
        private String tokentitle;
        private String tokencontent;
        private String tokentime;
        private String Rid;

        public String getTokenid() {
            return tokenid;
        }

        public String getTokentitle() {
            return tokentitle;
        }

        public String getTokencontent() {
            return tokencontent;
        }

        public String getTokentime() {
            return tokentime;
        }

        public String getRid() {
            return Rid;
        }

        /**
         * Changes the read marker on this object only; a non-null value makes the notice count as
         * read.
         */
        public void setRid(String Rid) {
            this.Rid = Rid;
        }

        /**
         * Order: tokenid, tokentitle, tokencontent, tokentime, Rid, exactly as written; a field
         * added to one method must go into the other at the same place.
         */
        protected DataBean(Parcel in) {
            tokenid = in.readString();
            tokentitle = in.readString();
            tokencontent = in.readString();
            tokentime = in.readString();
            Rid = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tokenid);
            dest.writeString(tokentitle);
            dest.writeString(tokencontent);
            dest.writeString(tokentime);
            dest.writeString(Rid);
        }

        /**
         * Android uses this to recreate notices, singly or in arrays, from a Parcel.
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
