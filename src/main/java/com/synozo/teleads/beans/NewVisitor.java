/*
 * Holds four counts as strings, named for taluka, section, prabhag and all, with a getter and
 * setter for each and a constructor that fills all four at once.
 */
package com.synozo.teleads.beans;

public class NewVisitor {
    /**
     * The fields are public, so callers can read or write them directly as well as through the
     * accessors. The values are kept as text, and nothing here parses or checks them.
     */
    public String TalukaCnt;
    public String SectionCnt;
    public String PrabhagCnt;
    public String AllCnt;

    public String getTalukaCnt() {
        return TalukaCnt;
    }

    public void setTalukaCnt(String talukaCnt) {
        TalukaCnt = talukaCnt;
    }

    public String getSectionCnt() {
        return SectionCnt;
    }

    public void setSectionCnt(String sectionCnt) {
        SectionCnt = sectionCnt;
    }

    public String getPrabhagCnt() {
        return PrabhagCnt;
    }

    public void setPrabhagCnt(String prabhagCnt) {
        PrabhagCnt = prabhagCnt;
    }

    public String getAllCnt() {
        return AllCnt;
    }

    public void setAllCnt(String allCnt) {
        AllCnt = allCnt;
    }

    private static NewVisitor newVisitor = null;

    public NewVisitor()
    {
    }

    /**
     * Each argument is stored as given, so null or empty strings pass through unchanged.
     */
    public NewVisitor(String talukaCnt, String sectionCnt, String prabhagCnt, String allCnt) {
        TalukaCnt = talukaCnt;
        SectionCnt = sectionCnt;
        PrabhagCnt = prabhagCnt;
        AllCnt = allCnt;
    }

}
