/*
 * A reply that carries the unread count as one int beside Result's fields.
 */
package com.daldedex.hospital.entities;

/**
 * How many of the expert's appointments the doctor hasn't read yet.
 */
public class AppoUnreadEntities extends Result {

    private int data;

    public int getData() {
        return data;
    }
}
