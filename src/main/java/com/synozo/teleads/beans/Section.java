/*
 * Represents a section as four strings: a row value, its own id, a taluka id and a name. Direct
 * construction gives independent objects, while either getInstance method hands out a single
 * shared object that is created lazily and kept afterwards.
 */
package com.synozo.teleads.beans;

public class Section {

    /**
     * The shared instance for both getInstance methods, null until the first call to either one.
     */
    private static Section section = null;

    public String getSRow() {
        return SRow;
    }

    public void setSRow(String SRow) {
        this.SRow = SRow;
    }

    /**
     * Public fields, so they can be written directly, bypassing the setters. The setters do no
     * checking either, so both routes behave the same.
     */
    public String SRow;
    public String SECTION_ID;
    public String STALUKA_ID;
    public String SECTION_NAME;

    public String getSECTION_ID() {
        return SECTION_ID;
    }

    public void setSECTION_ID(String SECTION_ID) {
        this.SECTION_ID = SECTION_ID;
    }

    public String getSTALUKA_ID() {
        return STALUKA_ID;
    }

    public void setSTALUKA_ID(String STALUKA_ID) {
        this.STALUKA_ID = STALUKA_ID;
    }

    public String getSECTION_NAME() {
        return SECTION_NAME;
    }

    public void setSECTION_NAME(String SECTION_NAME) {
        this.SECTION_NAME = SECTION_NAME;
    }

    /**
     * Stores the four arguments in field order with no checks; since all are strings, swapped ids
     * are accepted as given.
     */
    public Section(String SRow,String SECTION_ID, String STALUKA_ID, String SECTION_NAME)
    {
        this.SRow = SRow;
        this.SECTION_ID = SECTION_ID;
        this.STALUKA_ID = STALUKA_ID;
        this.SECTION_NAME = SECTION_NAME;
    }

    /**
     * Creates the shared object with all fields null on the first call, and returns that same
     * object every time after that.
     */
    public static Section getInstance()
    {
        if(section==null)
        {
            section = new Section();
        }
        return section;
    }
    public Section()
    {

    }

    // The arguments are only used when the shared instance is first created
    public static Section getInstance(String SRow, String SECTION_ID, String STALUKA_ID, String SECTION_NAME)
    {
        // If getInstance() ran first, calling this with ("1", "3", "2", "x") returns the empty
        // object, and its SECTION_NAME stays null.
        if(section==null)
        {
            section = new Section(SRow,SECTION_ID, STALUKA_ID, SECTION_NAME);
        }
        return section;
    }

}
