/*
 * Holds a feedback history as a list of entries, each with the submitted content, type, time and
 * ids, plus any reply. The two reply getters turn a missing reply into an empty string, so code
 * that shows an entry can display both reply fields without null checks. Every other getter
 * returns its field as stored, so missing values come back null.
 */
package com.daldedex.hospital.entities;

import java.util.List;

public class FeedbackHistoryEntities extends Result{

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String backcontent;
        private String backtype;
        private String backtime;
        private String backid;
        private String replycontent;
        private String replytime;
        private String bid;

        public String getReplycontent() {
            // Null becomes "" so an unanswered entry shows blank reply text. An empty string from
            // the response is returned as it is.
            if (replycontent==null){
                return  "";
            }else{
                return replycontent;
            }
        }

        public void setReplycontent(String replycontent) {
            this.replycontent = replycontent;
        }

        public String getBid () {
            return bid;
        }

        public void setBid (String bid) {
            this.bid = bid;
        }

        public String getBackid() {
            return backid;
        }

        public void setBackid(String backid) {
            this.backid = backid;
        }

        public String getBacktype() {
            return backtype;
        }

        public void setBacktype(String backtype) {
            this.backtype = backtype;
        }

        public String getBackcontent() {
            return backcontent;
        }

        public void setBackcontent(String backcontent) {
            this.backcontent = backcontent;
        }

        public String getBacktime() {
            return backtime;
        }

        public void setBacktime(String backtime) {
            this.backtime = backtime;
        }

        public String getReplytime() {
            // Follows the same null-to-empty rule as getReplycontent, so an entry with no reply
            // gives "" for both the reply text and the reply time.
            if (replytime==null){
                return  "";
            }else{
                return replytime;
            }
        }

        public void setReplytime(String replytime) {
            this.replytime = replytime;
        }
    }
}
