/*
 * Holds one notification row as plain strings: id, title, body, date, click flag, picture and
 * owning user. The class also keeps one shared static instance. Both getInstance methods create
 * that instance on their first call and return it unchanged afterwards, while setBeanDatabase
 * replaces it outright.
 */
package com.synozo.teleads.fcm;

import java.util.ArrayList;

public class BeanDatabase extends ArrayList<BeanDatabase> {

    private String Body;
    private String Title;
    private String txtId;
    private String date;
    /**
     * The click state is stored as text. DataSourceNewNotification counts the rows whose value is
     * exactly False.
     */
    private String isClicked;
    private String userId;
    private String bigPicture;

    /**
     * The shared instance behind getInstance. It stays null until the first getInstance call or a
     * call to setBeanDatabase.
     */
    private static BeanDatabase beanDatabase = null;

    public BeanDatabase() {
    }

    public BeanDatabase(String txtId, String title, String body, String date, String isClicked, String bigPicture, String userId) {

        this.txtId = txtId;
        this.Title = title;
        this.Body = body;
        this.date = date;
        this.isClicked = isClicked;
        this.bigPicture = bigPicture;
        this.userId = userId;
    }

    public static BeanDatabase getInstance() {

        if (beanDatabase == null) {

            beanDatabase = new BeanDatabase();
        }

        return beanDatabase;
    }


    /**
     * The arguments are used only when no shared instance exists yet. On later calls they are
     * ignored, and the existing object is returned with its fields unchanged.
     */
    public static BeanDatabase getInstance(String txtId, String title, String body, String date, String isClicked, String bigPicture, String userId) {

        if (beanDatabase == null) {

            beanDatabase = new BeanDatabase(txtId, title, body, date, isClicked, bigPicture, userId);
        }

        return beanDatabase;
    }


    public static BeanDatabase getBeanDatabase() {
        return beanDatabase;
    }

    public static void setBeanDatabase(BeanDatabase beanDatabase) {
        BeanDatabase.beanDatabase = beanDatabase;
    }

    public String getTxtId() {
        return txtId;
    }

    public void setTxtId(String txtId) {
        this.txtId = txtId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIsClicked() {
        return isClicked;
    }

    public void setIsClicked(String isClicked) {
        this.isClicked = isClicked;
    }

    public String getUserId() {
        return userId;
    }

    public String getBigPicture() {
        return bigPicture;
    }

    public void setBigPicture(String bigPicture) {
        this.bigPicture = bigPicture;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
