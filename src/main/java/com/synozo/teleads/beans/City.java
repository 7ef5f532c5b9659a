/*
 * Holds a city record (row, city id, state id and name) as public strings with accessors.
 * getInstance lazily creates one shared instance and returns it on every later call, while the
 * constructors build separate objects.
 */
package com.synozo.teleads.beans;

public class City {
    private static City city = null;
    public String Row;
    public String CITY_ID;
    public String STATE_ID;

    public String getCITY_NAME() {
        return CITY_NAME;
    }
    public void setCITY_NAME(String CITY_NAME) {
        this.CITY_NAME = CITY_NAME;
    }

    public String CITY_NAME;
    public City() {
    }
    public City(String row, String CITY_ID, String STATE_ID, String CITY_NAME) {
        Row = row;
        this.CITY_ID = CITY_ID;
        this.STATE_ID = STATE_ID;
        this.CITY_NAME = CITY_NAME;
    }
    public static City getInstance() {
        if (city == null) {
            city = new City();
        }
        return city;
    }
    /**
     * Values here apply only when no shared instance exists; for example, after getInstance() they
     * are dropped and CITY_NAME stays null.
     */
    public static City getInstance(String row, String CITY_ID, String STATE_ID, String CITY_NAME) {
        if (city == null) {
            city = new City(row, CITY_ID, STATE_ID, CITY_NAME);
        }
        return city;
    }
    public String getRow() {
        return Row;
    }

    public void setRow(String row) {
        Row = row;
    }

    public String getCITY_ID() {
        return CITY_ID;
    }

    public void setCITY_ID(String CITY_ID) {
        this.CITY_ID = CITY_ID;
    }

    public String getSTATE_ID() {
        return STATE_ID;
    }

    public void setSTATE_ID(String STATE_ID) {
        this.STATE_ID = STATE_ID;
    }
}
