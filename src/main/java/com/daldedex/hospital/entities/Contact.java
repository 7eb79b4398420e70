/*
 * Represents one contact-list entry, keyed by an index string and a name, with optional hospital,
 * did, avatar, flag, HXName, Fid and professional title, plus an unread marker. The two longest
 * constructors set that marker once by asking EMClient's chat manager for the conversation named
 * by HXName; after that it changes only through setUnread. Contact is Parcelable, so writeToParcel
 * and the Parcel constructor, reached through CREATOR, must keep the same field order, which ends
 * with unRead as a single byte.
 */
package com.daldedex.hospital.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

public class Contact implements Parcelable {

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    /**
     * Starts false, so a contact whose conversation is not found stays marked as read.
     */
    private boolean unRead = false;

    public String getHXName() {
        return HXName;
    }

    private String index;
    private String name;
    private String hospital;

    public String getFid() {
        return Fid;
    }

    public void setFid(String Fid) {
        this.Fid = Fid;
    }

    private String Fid;
    private String did;
    private String avatar;
    private String flag;

    public boolean isUnread() {
        return unRead;
    }

    public void setUnread(boolean unRead) {
        this.unRead = unRead;
    }

    private String HXName;

    private String DProfessionalTitle;

    /**
     * Reads in the order writeToParcel writes. Fid comes after HXName rather than where the field
     * is declared, and the last byte becomes unRead, with any non-zero value meaning true.
     */
    protected Contact(Parcel in) {
        index = in.readString();
        name = in.readString();
        hospital = in.readString();
        did = in.readString();
        avatar = in.readString();
        flag = in.readString();
        HXName = in.readString();
        Fid = in.readString();
        DProfessionalTitle = in.readString();
        unRead = in.readByte() != 0;
    }

    /**
     * The two short constructors leave flag, HXName, Fid and the title null and unRead false, so
     * getHXName then returns null.
     */
    public Contact(String index, String name){
        this.index = index;
        this.name = name;
    }
    public Contact(String index, String name, String hospital, String did, String avatar) {
        this.index = index;
        this.name = name;
        this.hospital = hospital;
        this.did = did;
        this.avatar = avatar;
    }

    public Contact(String index, String name, String hospital, String did, String avatar,String flag,String HXName,String DProfessionalTitle) {
        this.index = index;
        this.name = name;
        this.hospital = hospital;
        this.did = did;
        this.avatar = avatar;
        this.flag = flag;
        this.HXName = HXName;
        this.DProfessionalTitle = DProfessionalTitle;
        // The unread state is read only once, here. If the conversation for HXName exists and
        // holds, say, 3 unread messages, unRead becomes true; with 0 it becomes false.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(HXName);
        if (conversation != null){
            if(conversation.getUnreadMsgCount() > 0)
                unRead = true;
            else
                unRead = false;
        }

    }
    public Contact(String index, String name, String hospital, String did, String avatar,String flag,String HXName,String DProfessionalTitle,String Fid) {
        this.index = index;
        this.name = name;
        this.Fid = Fid;
        this.hospital = hospital;
        this.did = did;
        this.avatar = avatar;
        this.flag = flag;
        this.HXName = HXName;
        this.DProfessionalTitle = DProfessionalTitle;
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(HXName);
        if (conversation != null){
            if(conversation.getUnreadMsgCount() > 0)
                unRead = true;
            else
                unRead = false;
        }

    }

    public String getFlag() {
        return flag;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDid() {
        return did;
    }

    public String getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getDProfessionalTitle() {
        // Null and empty titles both come back as "", so callers never get null.
        return DProfessionalTitle == null || DProfessionalTitle.equals("") ? "" :DProfessionalTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(index);
        dest.writeString(name);
        dest.writeString(hospital);
        dest.writeString(did);
        dest.writeString(avatar);
        dest.writeString(flag);
        dest.writeString(HXName);
        dest.writeString(Fid);
        dest.writeString(DProfessionalTitle);
        // The boolean is written as one byte, 1 or 0, which the Parcel constructor turns back into
        // a boolean with != 0.
        dest.writeByte((byte) (unRead ? 1 : 0));
    }
}
