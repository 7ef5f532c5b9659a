/*
 * Stores seven text values for one record in public fields with getters and setters, plus a static
 * shared instance created on first request. Fields can be read or changed either directly or
 * through the accessors, and both routes touch the same storage.
 */
package com.synozo.teleads.beans;

public class Telefriend {
    public String Row, UserMasterid, Mobileno, Gender, Emailid, Fullname, Imageurl;
    /**
     * Lazily set by whichever getInstance overload runs first and never reset by this class.
     */
    private static Telefriend telefriend = null;

    public Telefriend() {
    }

    /**
     * All seven arguments are stored unchanged, including nulls.
     */
    public Telefriend(String row, String userMasterid, String mobileno, String gender, String emailid, String fullname, String imageurl) {
        Row = row;
        UserMasterid = userMasterid;
        Mobileno = mobileno;
        Gender = gender;
        Emailid = emailid;
        Fullname = fullname;
        Imageurl = imageurl;
    }

    /**
     * Creates an instance with every field null when none is cached yet.
     */
    public static Telefriend getInstance() {
        if (telefriend == null) {
            telefriend = new Telefriend();
        }
        return telefriend;
    }

    /**
     * Returns an existing shared instance untouched and ignores its arguments; only the first call
     * that finds the field null uses them.
     */
    public static Telefriend getInstance(String row, String userMasterid, String mobileno, String gender, String emailid, String fullname, String imageurl) {
        if (telefriend == null) {
            telefriend = new Telefriend(row, userMasterid, mobileno, gender, emailid, fullname, imageurl);
        }
        return telefriend;
    }

    public String getRow() {
        return Row;
    }

    public void setRow(String row) {
        Row = row;
    }

    public String getUserMasterid() {
        return UserMasterid;
    }

    public void setUserMasterid(String userMasterid) {
        UserMasterid = userMasterid;
    }

    public String getMobileno() {
        return Mobileno;
    }

    public void setMobileno(String mobileno) {
        Mobileno = mobileno;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getEmailid() {
        return Emailid;
    }

    public void setEmailid(String emailid) {
        Emailid = emailid;
    }

    public String getFullname() {
        return Fullname;
    }

    public void setFullname(String fullname) {
        Fullname = fullname;
    }

    public String getImageurl() {
        return Imageurl;
    }

    public void setImageurl(String imageurl) {
        Imageurl = imageurl;
    }
}
