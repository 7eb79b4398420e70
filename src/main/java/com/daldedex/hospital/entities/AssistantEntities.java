/*
 * Maps a reply listing assistants, each a DataBean with an assistantid and an aname string.
 */
package com.daldedex.hospital.entities;

import java.util.List;

/**
 * The assistants a doctor can bind.
 */
public class AssistantEntities extends Result {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Getters only; a field missing from the reply stays null.
     */
    public static class DataBean {

        private String assistantid;
        private String aname;

        public String getAssistantid() {
            return assistantid;
        }

        public String getAname() {
            return aname;
        }
    }
}
