/*
 * A reply whose data is the code as a string, read through one getter.
 */
package com.daldedex.hospital.entities;

/**
 * The verification code the server handed out for a phone.
 */
public class CodeEntities extends Result {

    private String data;

    public String getData() {
        return data;
    }
}
