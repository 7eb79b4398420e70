/*
 * Holds a list of feed entries from a server response, each a DataBean that a multi-type list
 * adapter can show. The adapter calls getItemType, which returns the SCarousel value, and compares
 * it with the Content and Banner constants to choose a layout for each row. An entry can also
 * carry its own nested data list of the same type.
 */
package com.daldedex.hospital.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DynamicEntities extends Result {

    /**
     * Top-level entries. The field stays null until setData is called, so check it before
     * iterating; getData returns this same list, not a copy.
     */
    private List<DataBean> data;
    /**
     * Item-type values checked against getItemType. They are the same numbers stored in SCarousel,
     * so Content is 0 and Banner is 1.
     */
    public static final int Content = 0;
    public static final int Banner = 1;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements MultiItemEntity{
        private String SACoverPicUrl;
        private String SALikeNumber;
        private String SAReleaseTime;
        private String SAid;
        private String SATitle;
        private String SAabstract;
        private String SAReplyNumber;
        private int SCarousel;  //0代表摘要信息 1代表轮播图
        private String Sid;
        private String SCateName;

        /**
         * Child entries of the same DataBean type, which lets one entry hold a nested list. The
         * field is null when it has never been set.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public String getSALikeNumber () {
            // Null and an empty string both become "0", so the like count can be shown as it is.
            // Any other text, even non-numeric text, is returned unchanged.
            if (SALikeNumber==null||SALikeNumber.equals("")){
                return "0";
            }else{
                return SALikeNumber;
            }
        }

        public void setSALikeNumber (String SALikeNumber) {
            this.SALikeNumber = SALikeNumber;
        }

        public String getSAReplyNumber () {
            return SAReplyNumber;
        }

        public void setSAReplyNumber (String SAReplyNumber) {
            this.SAReplyNumber = SAReplyNumber;
        }

        public String getSCateName () {
            return SCateName;
        }

        public void setSCateName (String SCateName) {
            this.SCateName = SCateName;
        }

        public String getSid () {
            return Sid;
        }

        public void setSid (String sid) {
            Sid = sid;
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

        public String getSACoverPicUrl() {
            return SACoverPicUrl;
        }

        public void setSACoverPicUrl(String SACoverPicUrl) {
            this.SACoverPicUrl = SACoverPicUrl;
        }

        public String getSAabstract() {
            return SAabstract;
        }

        public void setSAabstract(String SAabstract) {
            this.SAabstract = SAabstract;
        }

        public int getSCarousel() {
            return SCarousel;
        }

        public void setSCarousel(int SCarousel) {
            this.SCarousel = SCarousel;
        }

        @Override
        public int getItemType() {
            return SCarousel;
        }
    }


}
