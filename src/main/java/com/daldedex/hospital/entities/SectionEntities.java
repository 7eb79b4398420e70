/*
 * Maps the department tree as two levels of name-only beans: each KeyBean has a name and a sub
 * list of SubBean names.
 */
package com.daldedex.hospital.entities;

import java.util.List;

/**
 * Department tree: level-1 departments (key) with their level-2 departments (sub).
 */
public class SectionEntities extends Result {

    /**
     * The top-level list is read from key rather than data, unlike the other replies.
     */
    private List<KeyBean> key;

    public List<KeyBean> getKey() {
        return key;
    }

    public static class KeyBean {
        private String name;
        private List<SubBean> sub;

        public String getName() {
            return name;
        }

        public List<SubBean> getSub() {
            return sub;
        }

        public static class SubBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
