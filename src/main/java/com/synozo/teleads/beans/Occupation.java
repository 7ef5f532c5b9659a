/*
 * Describes an occupation as a row value, an id and a name, all strings. Callers may build their
 * own instances or use one lazily created shared instance, reached through either getInstance
 * method.
 */
package com.synozo.teleads.beans;

public class Occupation {

    /**
     * Holds the shared instance for both getInstance methods, and stays null until the first of
     * them runs.
     */
    private static Occupation occupation = null;

    public String Row;
    public String OCCUPATION_ID;
    public String OCCUPATION_NAME;

    public String getRow() {
        return Row;
    }

    public void setRow(String row) {
        Row = row;
    }

    public String getOCCUPATION_ID() {
        return OCCUPATION_ID;
    }

    public void setOCCUPATION_ID(String OCCUPATION_ID) {
        this.OCCUPATION_ID = OCCUPATION_ID;
    }

    public String getOCCUPATION_NAME() {
        return OCCUPATION_NAME;
    }

    public void setOCCUPATION_NAME(String OCCUPATION_NAME) {
        this.OCCUPATION_NAME = OCCUPATION_NAME;
    }

    public Occupation(String row, String OCCUPATION_ID, String OCCUPATION_NAME)
    {
        this.Row = row;
        this.OCCUPATION_ID = OCCUPATION_ID;
        this.OCCUPATION_NAME = OCCUPATION_NAME;
    }

    /**
     * Creates the shared object with null fields on the first call only; later calls return that
     * same object.
     */
    public static Occupation getInstance()
    {
        if(occupation==null)
        {
            occupation = new Occupation();
        }
        return occupation;
    }
    public Occupation()
    {

    }

    // The arguments are only used when the shared instance is first created
    public static Occupation getInstance(String row, String OCCUPATION_ID, String OCCUPATION_NAME)
    {
        // If getInstance() ran first, a later getInstance("1", "5", "x") returns the earlier empty
        // instance, and its fields stay null.
        if(occupation==null)
        {
            occupation = new Occupation(row, OCCUPATION_ID, OCCUPATION_NAME);
        }
        return occupation;
    }

}
