/*
 * A reply that adds two picture path strings, Dimage1 and Dimage2, to Result's fields, with
 * getters only.
 */
package com.daldedex.hospital.entities;

/**
 * The stored paths of the two uploaded authentication pictures.
 */
public class AuthEntities extends Result {

    private String Dimage1;
    private String Dimage2;

    public String getDimage1() {
        return Dimage1;
    }

    public String getDimage2() {
        return Dimage2;
    }
}
