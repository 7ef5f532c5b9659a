/*
 * Carries a user's profile and account fields as public strings, and implements Serializable so
 * the whole object can be serialized.
 */
package com.synozo.teleads.beans;

import java.io.Serializable;

public class Login implements Serializable {

    /**
     * A fixed explicit value stops Java from deriving one from the class's structure.
     */
    private static final long serialVersionUID = 0;

    public String USER_ID;
    public String FULL_NAME;
    public String USER_MASTER_ID;
    public String PASSWORD;
    public String SECTION_ID;
    public String MOBILE_NUMBER;
    public String ALTERNATE_MOBILE;
    public String ADDRESS;
    public String EMAIL_ID;
    public String PRABHAH_ID;
    public String GENDER;
    public String AGE;
    public String DOB;
    public String TALUKA_ID;
    public String VEHICAL_ID;
    public String OCCUPATION_ID;
    public String CITY_ID;
    public String SUB_OCCUPATION_ID;

}
