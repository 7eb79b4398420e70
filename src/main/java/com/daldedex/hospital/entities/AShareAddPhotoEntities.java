/*
 * Holds a picked share photo's local path and its description, and can move between screens as a
 * Parcelable. The parcel constructor and writeToParcel read and write the same two strings in the
 * same order.
 */
package com.daldedex.hospital.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo picked for a share (local path) with its description. The add tile has no path.
 */
public class AShareAddPhotoEntities implements Parcelable {
    private String path;
    private String describe;

    public AShareAddPhotoEntities() {
    }

    /**
     * Leaves path null, as the add tile needs.
     */
    public AShareAddPhotoEntities(String describe) {
        this.describe = describe;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Reads in the order writeToParcel wrote, path and then describe; changing one order without
     * the other swaps the two fields.
     */
    protected AShareAddPhotoEntities(Parcel in) {
        path = in.readString();
        describe = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(describe);
    }

    /**
     * Android uses this to rebuild single instances and arrays of them from a Parcel.
     */
    public static final Creator<AShareAddPhotoEntities> CREATOR = new Creator<AShareAddPhotoEntities>() {
        @Override
        public AShareAddPhotoEntities createFromParcel(Parcel in) {
            return new AShareAddPhotoEntities(in);
        }

        @Override
        public AShareAddPhotoEntities[] newArray(int size) {
            return new AShareAddPhotoEntities[size];
        }
    };
}
