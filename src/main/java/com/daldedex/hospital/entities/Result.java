/*
 * The base of every reply type here, holding ret, msg and avatarI with getters only; subclasses
 * add their data.
 */
package com.daldedex.hospital.entities;

/**
 * The envelope of every backend reply: ret 0 is success, msg is shown to the user otherwise.
 * Subclasses declare their own data field.
 */
public class Result {

    /**
     * 0 means success; any other value goes with msg.
     */
    private int ret;
    private String msg;
    private String avatarI;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getAvatarI() {
        return avatarI;
    }
}
