/*
 * Holds a list of pending friend requests, each with the requester's DName and DAvatar, several
 * ids, a status, a verification message and an application time. getVerification returns a fixed
 * default message when none was sent, so every list row has text to show. The other getters return
 * their fields as stored.
 */
package com.daldedex.hospital.entities;

import java.util.List;

public class NewFriendEntities extends Result{

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String Fid;
        private String DName;
        private String DAvatar;
        private String Mid;
        private String Did;
        /**
         * Status is kept as text, and nothing here checks its values.
         */
        private String FStatus;
        private String verification;
        private String FApplicationTime;

        public String getVerification () {
            // Both null and an empty string fall back to the fixed text. Anything else, including
            // whitespace, is returned unchanged.
            if (verification==null||verification.equals("")){
                return "请求添加为好友";
            }else{
                return verification;
            }
        }

        public void setVerification (String verification) {
            this.verification = verification;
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

        public String getFid() {
            return Fid;
        }

        public void setFid(String Fid) {
            this.Fid = Fid;
        }

        public String getMid() {
            return Mid;
        }

        public void setMid(String Mid) {
            this.Mid = Mid;
        }

        public String getDid() {
            return Did;
        }

        public void setDid(String Did) {
            this.Did = Did;
        }

        public String getFStatus() {
            return FStatus;
        }

        public void setFStatus(String FStatus) {
            this.FStatus = FStatus;
        }

        public String getFApplicationTime() {
            return FApplicationTime;
        }

        public void setFApplicationTime(String FApplicationTime) {
            this.FApplicationTime = FApplicationTime;
        }
    }
}
