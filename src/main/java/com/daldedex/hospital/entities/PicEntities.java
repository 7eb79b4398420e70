/*
 * Pairs a picture URL with a text description and implements Parcelable so the pair can be passed
 * between Android components. writeToParcel and the Parcel constructor handle the two strings in
 * the same order, URL first and then description. Changing the order in one method without the
 * other swaps the values on the receiving side.
 */
package com.daldedex.hospital.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class PicEntities implements Parcelable {
    private String PicUrl;
    private String PicDetails;

    public PicEntities(String PicUrl, String PicDetails) {
        this.PicUrl = PicUrl;
        this.PicDetails = PicDetails;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }

    public String getPicDetails() {
        return PicDetails;
    }

    public void setPicDetails(String PicDetails) {
        this.PicDetails = PicDetails;
    }

    /**
     * Reads PicUrl and then PicDetails, matching the write order in writeToParcel.
     */
    protected PicEntities(Parcel in) {
        PicUrl = in.readString();
        PicDetails = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PicUrl);
        dest.writeString(PicDetails);
    }

    /**
     * Rebuilds PicEntities from a Parcel through the protected constructor.
     */
    public static final Creator<PicEntities> CREATOR = new Creator<PicEntities>() {
        @Override
        public PicEntities createFromParcel(Parcel in) {
            return new PicEntities(in);
        }

        @Override
        public PicEntities[] newArray(int size) {
            return new PicEntities[size];
        }
    };
}
