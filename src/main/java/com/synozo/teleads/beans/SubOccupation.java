/*
 * Describes a sub-occupation as four strings: a row value, its own id, an occupation id and a
 * name. Independent instances come from the constructors, and either getInstance method returns a
 * single shared object, created lazily and returned unchanged on later calls. The occupation id is
 * stored as plain text; no link to an Occupation object is made here.
 */
package com.synozo.teleads.beans;

public class SubOccupation {

    /**
     * The shared object used by both getInstance methods. It stays null until the first of them
     * runs, and no method here resets it.
     */
    private static SubOccupation subOccupation = null;

    /**
     * Assigns arguments in order without checks. Because the parameters have the same names as the
     * fields, the this qualifier is what makes the id and name assignments reach the fields, while
     * Row differs in case from row and needs no qualifier.
     */
    public SubOccupation(String row, String SUB_OCCUPATION_ID, String OCCUPATION_ID, String SUB_OCCUPATION_NAME) {
        Row = row;
        this.SUB_OCCUPATION_ID = SUB_OCCUPATION_ID;
        this.OCCUPATION_ID = OCCUPATION_ID;
        this.SUB_OCCUPATION_NAME = SUB_OCCUPATION_NAME;
    }

    public String Row;

    public String getRow() {
        return Row;
    }

    public void setRow(String row) {
        Row = row;
    }

    /**
     * Public fields that the setters below write without checking, so direct assignment has the
     * same effect.
     */
    public String SUB_OCCUPATION_ID;
    public String OCCUPATION_ID;
    public String SUB_OCCUPATION_NAME;

    public String getSUB_OCCUPATION_ID() {
        return SUB_OCCUPATION_ID;
    }

    public void setSUB_OCCUPATION_ID(String SUB_OCCUPATION_ID) {
        this.SUB_OCCUPATION_ID = SUB_OCCUPATION_ID;
    }

    public String getOCCUPATION_ID() {
        return OCCUPATION_ID;
    }

    public void setOCCUPATION_ID(String OCCUPATION_ID) {
        this.OCCUPATION_ID = OCCUPATION_ID;
    }

    public String getSUB_OCCUPATION_NAME() {
        return SUB_OCCUPATION_NAME;
    }

    public void setSUB_OCCUPATION_NAME(String SUB_OCCUPATION_NAME) {
        this.SUB_OCCUPATION_NAME = SUB_OCCUPATION_NAME;
    }

    /**
     * Creates an instance with null fields on the first call only; every later call from either
     * overload gets that same object back.
     */
    public static SubOccupation getInstance()
    {
        if(subOccupation==null)
        {
            subOccupation = new SubOccupation();
        }
        return subOccupation;
    }
    public SubOccupation()
    {

    }

    // The arguments are only used when the shared instance is first created
    public static SubOccupation getInstance(String  row, String SUB_OCCUPATION_ID, String OCCUPATION_ID, String SUB_OCCUPATION_NAME)
    {
        // If getInstance() ran first, a call such as getInstance("1", "9", "5", "x") returns that
        // empty object, and its OCCUPATION_ID stays null rather than "5".
        if(subOccupation==null)
        {
            subOccupation = new SubOccupation(row, SUB_OCCUPATION_ID, OCCUPATION_ID, SUB_OCCUPATION_NAME);
        }
        return subOccupation;
    }

}
