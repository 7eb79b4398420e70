/*
 * A reply carrying the collect flag as a string beside Result's ret and msg.
 */
package com.daldedex.hospital.entities;

/**
 * Whether the member collected an item: flag "1" collected, "0" not.
 */
public class CollectStatusEntities extends Result {

    private String flag;

    public String getFlag() {
        return flag;
    }
}
