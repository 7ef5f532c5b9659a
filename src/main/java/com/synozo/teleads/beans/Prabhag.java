/*
 * Represents a prabhag as four strings: a row value, its own id, a section id and a name.
 * Instances can be constructed directly, or one shared instance can be obtained lazily through
 * either getInstance method, with that instance kept for the life of the class.
 */
package com.synozo.teleads.beans;

public class Prabhag {

    /**
     * The shared instance used by both getInstance methods. It remains null until either of them
     * first runs, and nothing here clears it.
     */
    private static Prabhag prabhag = null;

    public String getPRow() {
        return PRow;
    }

    public void setPRow(String PRow) {
        this.PRow = PRow;
    }

    /**
     * These are public, so they can be set directly as well as through the setters, which are the
     * only code that writes them after construction.
     */
    public String PRow;
    public String PRABHAG_ID;
    public String PSECTION_ID;
    public String PRABHAG_NAME;

    public String getPRABHAG_ID() {
        return PRABHAG_ID;
    }

    public void setPRABHAG_ID(String PRABHAG_ID) {
        this.PRABHAG_ID = PRABHAG_ID;
    }

    public String getPSECTION_ID() {
        return PSECTION_ID;
    }

    public void setPSECTION_ID(String PSECTION_ID) {
        this.PSECTION_ID = PSECTION_ID;
    }

    public String getPRABHAG_NAME() {
        return PRABHAG_NAME;
    }

    public void setPRABHAG_NAME(String PRABHAG_NAME) {
        this.PRABHAG_NAME = PRABHAG_NAME;
    }

    /**
     * Arguments are stored in field order without checks; an empty or null id is kept as given.
     */
    public Prabhag(String PRow, String PRABHAG_ID, String PSECTION_ID, String PRABHAG_NAME)
    {
        this.PRow = PRow;
        this.PRABHAG_ID = PRABHAG_ID;
        this.PSECTION_ID = PSECTION_ID;
        this.PRABHAG_NAME = PRABHAG_NAME;
    }

    /**
     * Returns the one shared object, creating it with null fields only when none exists yet.
     */
    public static Prabhag getInstance()
    {
        if(prabhag==null)
        {
            prabhag = new Prabhag();
        }
        return prabhag;
    }
    public Prabhag()
    {
    }

    // The arguments are only used when the shared instance is first created
    public static Prabhag getInstance(String PRow, String PRABHAG_ID, String PSECTION_ID, String PRABHAG_NAME)
    {
        // If getInstance() ran first, calling this with ("2", "7", "3", "x") returns that empty
        // object, and its PRABHAG_ID stays null.
        if(prabhag==null)
        {
            prabhag = new Prabhag(PRow, PRABHAG_ID, PSECTION_ID, PRABHAG_NAME);
        }
        return prabhag;
    }

}
