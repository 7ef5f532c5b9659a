/*
 * Holds four text values in public fields with matching getters and setters, and keeps one lazily
 * created shared instance. Both getInstance overloads fill the same static field, so whichever
 * runs first fixes its starting contents.
 */
package com.synozo.teleads.beans;

public class Taluka {
    public String Row, TALUKA_ID, CITY_ID, TALUKA_NAME;
    /**
     * Null until the first getInstance call of either overload; afterwards every call returns this
     * same object.
     */
    private static Taluka taluka = null;

    public Taluka() {
    }

    public Taluka(String row, String TALUKA_ID, String CITY_ID, String TALUKA_NAME) {
        Row = row;
        this.TALUKA_ID = TALUKA_ID;
        this.CITY_ID = CITY_ID;
        this.TALUKA_NAME = TALUKA_NAME;
    }

    public static Taluka getInstance() {
        if (taluka == null) {
            taluka = new Taluka();
        }
        return taluka;
    }

    /**
     * The arguments take effect only when no shared instance exists; later calls ignore them.
     */
    public static Taluka getInstance(String row, String TALUKA_ID, String CITY_ID, String TALUKA_NAME) {
        if (taluka == null) {
            taluka = new Taluka(row, TALUKA_ID, CITY_ID, TALUKA_NAME);
        }
        return taluka;
    }

    public String getRow() {
        return Row;
    }

    public void setRow(String row) {
        Row = row;
    }

    public String getTALUKA_ID() {
        return TALUKA_ID;
    }

    public void setTALUKA_ID(String TALUKA_ID) {
        this.TALUKA_ID = TALUKA_ID;
    }

    public String getCITY_ID() {
        return CITY_ID;
    }

    public void setCITY_ID(String CITY_ID) {
        this.CITY_ID = CITY_ID;
    }

    public String getTALUKA_NAME() {
        return TALUKA_NAME;
    }

    public void setTALUKA_NAME(String TALUKA_NAME) {
        this.TALUKA_NAME = TALUKA_NAME;
    }
}
