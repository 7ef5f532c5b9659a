/*
 * Holds one feedback entry's id, rating, user id and text as strings.
 */
package com.synozo.teleads.beans;

public class Feedback {

    private static final long serialVersionUID = 0;

    public String FEEDBACK_ID;
    public String RATES;
    public String USER_ID;
    public String FEEDBACK_TEXT;

}
