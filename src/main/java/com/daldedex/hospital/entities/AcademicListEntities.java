/*
 * Wraps a response whose data field is a list of DataBean records, each holding A-prefixed item
 * fields, a second set of SA-prefixed fields, and D-prefixed fields such as name, avatar, hospital
 * and departments, plus a keyword list and an int flag. DataBean implements Parcelable so a record
 * can be put into an Intent or Bundle and rebuilt. writeToParcel writes every field in a fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. Only getSALikeNumber alters a value on the way out.
 */
package com.daldedex.hospital.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Result supplies the shared response fields, whose getRet and getMsg the presenters read; this
 * class only adds the list.
 */
public class AcademicListEntities extends Result {

    /**
     * Null until setData is called or a parser fills it. getData hands back this same list, so
     * changes made through it affect this object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * If parsed with Gson's default naming, each field name, capital letters included, must match
     * its JSON key exactly.
     */
    public static class DataBean implements Parcelable {

        private String Aid;
        private String ATitle;
        private String AContent;
        private String AType;
        private String AReleaseTime;
        private String HXRoomId;
        private String SAReleaseTime;
        private String Did;
        private String DName;
        private String DAvatar;
        /**
         * Held as a primitive, so it reads 0 when never set and is parceled with writeInt rather
         * than as a string.
         */
        private int flag;

        /**
         * Parceled as a string list: a null list is written as null and read back as null, while
         * an empty list comes back as a new empty ArrayList.
         */
        private List<String> AKeyWord;
        private String SAid;
        private String SATitle;
        private String SAabstract;
        private String SACoverPicUrl;
        private String Sid;
        private String SAtype;
        private String SALikeNumber;
        private String SACollectNumber;
        private String DProfessionalTitle;
        private String DHospital;
        private String DLevel1Department;
        private String DLevel2Department;

        /**
         * Must read exactly the same types in exactly the same order as writeToParcel writes them.
         * A Parcel carries no field names, so adding, removing or reordering a field on only one
         * side shifts every later value into the wrong field.
         */
        protected DataBean(Parcel in) {
            Aid = in.readString();
            ATitle = in.readString();
            AContent = in.readString();
            AType = in.readString();
            AReleaseTime = in.readString();
            HXRoomId = in.readString();
            SAReleaseTime = in.readString();
            Did = in.readString();
            DName = in.readString();
            DAvatar = in.readString();
            // flag sits between DAvatar and AKeyWord in the stream; readInt here pairs with
            // writeInt in writeToParcel.
            flag = in.readInt();
            AKeyWord = in.createStringArrayList();
            SAid = in.readString();
            SATitle = in.readString();
            SAabstract = in.readString();
            SACoverPicUrl = in.readString();
            Sid = in.readString();
            SAtype = in.readString();
            SALikeNumber = in.readString();
            SACollectNumber = in.readString();
            DProfessionalTitle = in.readString();
            DHospital = in.readString();
            DLevel1Department = in.readString();
            DLevel2Department = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Aid);
            dest.writeString(ATitle);
            dest.writeString(AContent);
            dest.writeString(AType);
            dest.writeString(AReleaseTime);
            dest.writeString(HXRoomId);
            dest.writeString(SAReleaseTime);
            dest.writeString(Did);
            dest.writeString(DName);
            dest.writeString(DAvatar);
            dest.writeInt(flag);
            dest.writeStringList(AKeyWord);
            dest.writeString(SAid);
            dest.writeString(SATitle);
            dest.writeString(SAabstract);
            dest.writeString(SACoverPicUrl);
            dest.writeString(Sid);
            dest.writeString(SAtype);
            dest.writeString(SALikeNumber);
            dest.writeString(SACollectNumber);
            dest.writeString(DProfessionalTitle);
            dest.writeString(DHospital);
            dest.writeString(DLevel1Department);
            dest.writeString(DLevel2Department);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static field by name when unparceling, so it must stay public,
         * static and named CREATOR. newArray only allocates the array, leaving every slot null.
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

        public String getDHospital() {
            return DHospital;
        }

        public void setDHospital(String DHospital) {
            this.DHospital = DHospital;
        }

        public String getDProfessionalTitle() {
            return DProfessionalTitle;
        }

        public void setDProfessionalTitle(String DProfessionalTitle) {
            this.DProfessionalTitle = DProfessionalTitle;
        }

        public String getSAReleaseTime() {
            return SAReleaseTime;
        }

        public void setSAReleaseTime(String SAReleaseTime) {
            this.SAReleaseTime = SAReleaseTime;
        }

        public String getSAid() {
            return SAid;
        }

        public void setSAid(String SAid) {
            this.SAid = SAid;
        }

        public String getSATitle() {
            return SATitle;
        }

        public void setSATitle(String SATitle) {
            this.SATitle = SATitle;
        }

        public String getSAabstract() {
            return SAabstract;
        }

        public void setSAabstract(String SAabstract) {
            this.SAabstract = SAabstract;
        }

        public String getSACoverPicUrl() {
            return SACoverPicUrl;
        }

        public void setSACoverPicUrl(String SACoverPicUrl) {
            this.SACoverPicUrl = SACoverPicUrl;
        }

        public String getSid() {
            return Sid;
        }

        public void setSid(String Sid) {
            this.Sid = Sid;
        }

        public String getSAtype() {
            return SAtype;
        }

        public void setSAtype(String SAtype) {
            this.SAtype = SAtype;
        }

        public String getSALikeNumber() {
            // Falls back to "0" when the like count is missing or empty: null gives "0", "" gives
            // "0", and "12" is returned unchanged. The setter stores whatever it is given, so the
            // raw field may still be null.
            return SALikeNumber == null || SALikeNumber.equals("") ? "0" : SALikeNumber;
        }

        public void setSALikeNumber(String SALikeNumber) {
            this.SALikeNumber = SALikeNumber;
        }

        public String getSACollectNumber() {
            // Unlike the like count, the collect count is returned as stored, so callers may get
            // null or an empty string.
            return SACollectNumber;
        }

        public void setSACollectNumber(String SACollectNumber) {
            this.SACollectNumber = SACollectNumber;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getHXRoomId() {
            return HXRoomId;
        }

        public void setHXRoomId(String HXRoomId) {
            this.HXRoomId = HXRoomId;
        }

        public String getAid() {
            return Aid;
        }

        public void setAid(String Aid) {
            this.Aid = Aid;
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

        public String getDAvatar() {
            return DAvatar;
        }

        public void setDAvatar(String DAvatar) {
            this.DAvatar = DAvatar;
        }

        public List<String> getAKeyWord() {
            return AKeyWord;
        }

        public void setAKeyWord(List<String> AKeyWord) {
            this.AKeyWord = AKeyWord;
        }
    }
}
