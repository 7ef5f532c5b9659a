/*
 * Carries ten text values for one record, each exposed both as a public field and through a getter
 * and setter. A static field caches a single shared instance that the two getInstance overloads
 * create on first use and return afterwards. Changes made through the setters on that object are
 * therefore seen by every caller that later fetches it.
 */
package com.synozo.teleads.beans;

public class TeleFriendAdd {
    /**
     * Shared by both getInstance overloads; null only before the first of them runs.
     */
    private static TeleFriendAdd teleFriendAdd = null;
    public String Row, UserMasterid, FullName, MobileNo, Emailid, Gender, Address, Status, Chatmascnt, MessageUser;

    public TeleFriendAdd() {
    }

    /**
     * Copies each argument into the field of the same name with no checks, so null or empty
     * strings are stored as given.
     */
    public TeleFriendAdd(String row, String userMasterid, String fullName, String mobileNo, String emailid, String gender, String address, String status, String chatmascnt, String messageUser) {
        Row = row;
        UserMasterid = userMasterid;
        FullName = fullName;
        MobileNo = mobileNo;
        Emailid = emailid;
        Gender = gender;
        Address = address;
        Status = status;
        Chatmascnt = chatmascnt;
        MessageUser = messageUser;
    }

    public static TeleFriendAdd getInstance() {
        if (teleFriendAdd == null) {
            teleFriendAdd = new TeleFriendAdd();
        }
        return teleFriendAdd;
    }

    /**
     * Builds from the arguments only when the shared instance is null. If the no-argument overload
     * ran first, this returns that empty object and drops every argument passed here.
     */
    public static TeleFriendAdd getInstance(String row, String userMasterid, String fullName, String mobileNo, String emailid, String gender, String address, String status, String chatmascnt, String messageUser) {
        if (teleFriendAdd == null) {
            teleFriendAdd = new TeleFriendAdd(row, userMasterid, fullName, mobileNo, emailid, gender, address, status, chatmascnt, messageUser);
        }
        return teleFriendAdd;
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

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getEmailid() {
        return Emailid;
    }

    public void setEmailid(String emailid) {
        Emailid = emailid;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getChatmascnt() {
        return Chatmascnt;
    }

    public void setChatmascnt(String chatmascnt) {
        Chatmascnt = chatmascnt;
    }

    public String getMessageUser() {
        return MessageUser;
    }

    public void setMessageUser(String messageUser) {
        MessageUser = messageUser;
    }
}
