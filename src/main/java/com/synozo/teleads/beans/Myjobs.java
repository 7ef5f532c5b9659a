/*
 * Holds one job entry as eleven string fields, from Row, MyJobId and MyJob through ClassProductId,
 * comment and product details to website, email, mobile number and image URL. Both getInstance
 * overloads lazily create one static instance and then keep returning it, while the constructors
 * build separate objects. No field is validated, so an email or phone number is only as well
 * formed as the caller's input.
 */
package com.synozo.teleads.beans;

public class Myjobs {
    private static Myjobs myjobs = null;
    public String Row;
    public String MyJobId;
    public String MyJob;
    public String ClassProductId;
    public String Comment;
    public String ProductName;
    public String Description;
    /**
     * Website, EmailId and MobileNo are plain text, and no format check is made here.
     */
    public String Website;
    public String EmailId;
    public String MobileNo;
    public String ImageUrl;
    public Myjobs() {
    }
    /**
     * Takes its eleven arguments in field declaration order, so any caller must pass them
     * positionally in that same sequence.
     */
    public Myjobs(String row, String myJobId, String myJob, String classProductId, String comment, String productName, String description,
                  String website, String emailId, String mobileNo, String imageUrl) {
        Row = row;
        MyJobId = myJobId;
        MyJob = myJob;
        ClassProductId = classProductId;
        Comment = comment;
        ProductName = productName;
        Description = description;
        Website = website;
        EmailId = emailId;
        MobileNo = mobileNo;
        ImageUrl = imageUrl;
    }
    /**
     * Returns the shared instance, creating an empty one with all fields null on the first call.
     */
    public static  Myjobs getInstance() {
        if (myjobs == null) {
            myjobs = new Myjobs();
        }
        return myjobs;
    }
    /**
     * Passes all eleven arguments in order to the constructor when no instance exists; once one
     * does, they are ignored and the existing object is returned.
     */
    public static Myjobs getInstance(String row, String myJobId, String myJob, String classProductId, String comment, String productName, String
            description,
                                     String website, String emailId, String mobileNo, String imageUrl) {
        if (myjobs == null) {
            myjobs = new Myjobs(row, myJobId, myJob, classProductId, comment, productName, description, website, emailId, mobileNo, imageUrl);
        }
        return myjobs;
    }
    public String getRow() {
        return Row;
    }
    public void setRow(String row) {
        Row = row;
    }
    public String getMyJobId() {
        return MyJobId;
    }
    public void setMyJobId(String myJobId) {
        MyJobId = myJobId;
    }
    public String getMyJob() {
        return MyJob;
    }
    public void setMyJob(String myJob) {
        MyJob = myJob;
    }
    public String getClassProductId() {
        return ClassProductId;
    }
    public void setClassProductId(String classProductId) {
        ClassProductId = classProductId;
    }
    public String getComment() {
        return Comment;
    }
    public void setComment(String comment) {
        Comment = comment;
    }
    public String getProductName() {
        return ProductName;
    }
    public void setProductName(String productName) {
        ProductName = productName;
    }
    public String getDescription() {
        return Description;
    }
    public void setDescription(String description) {
        Description = description;
    }
    public String getWebsite() {
        return Website;
    }
    public void setWebsite(String website) {
        Website = website;
    }
    public String getEmailId() {
        return EmailId;
    }
    public void setEmailId(String emailId) {
        EmailId = emailId;
    }
    public String getMobileNo() {
        return MobileNo;
    }
    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }
    public String getImageUrl() {
        return ImageUrl;
    }
    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

}
