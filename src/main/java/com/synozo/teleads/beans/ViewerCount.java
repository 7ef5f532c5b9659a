/*
 * Holds five count values as public strings in a Serializable class with no methods.
 */
package com.synozo.teleads.beans;

import java.io.Serializable;

public class ViewerCount implements Serializable {
    private static final long serialVersionUID = 0L;
    public String ALL_COUNT;
    public String SECTION_COUNT;
    public String DISTRICT_COUNT;
    public String TALUKA_COUNT;
    public String PRABHAG_COUNT;
}
