/*
 * Carries two integer flags, outPatient and sugerflag, in addition to what Result holds. Both read
 * 0 until they are set.
 */
package com.daldedex.hospital.entities;

public class OrderNotifyEntities extends Result{

    private int outPatient;
    private int sugerflag;

    public int getOutPatient() {
        return outPatient;
    }

    public void setOutPatient(int outPatient) {
        this.outPatient = outPatient;
    }

    public int getSugerflag() {
        return sugerflag;
    }

    public void setSugerflag(int sugerflag) {
        this.sugerflag = sugerflag;
    }
}
