/*
 * Carries one news item as eight string fields: id, title, registration date, description, like
 * total, like status, news link and image link. It implements Serializable so an instance can be
 * written and read back through Java serialization, and it can be built empty and filled through
 * setters, or filled in one constructor call.
 */
package com.synozo.teleads.beans;

import java.io.Serializable;

public class News implements Serializable {

    /**
     * An explicit version id stops the stream id from being computed from the class shape. Adding
     * or removing fields then does not, by itself, make earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 0L;

    public String getNEWS_ID() {
        return NEWS_ID;
    }

    public void setNEWS_ID(String NEWS_ID) {
        this.NEWS_ID = NEWS_ID;
    }

    public String getNEWS_TITLE() {
        return NEWS_TITLE;
    }

    public void setNEWS_TITLE(String NEWS_TITLE) {
        this.NEWS_TITLE = NEWS_TITLE;
    }

    public String getREG_DATE() {
        return REG_DATE;
    }

    public void setREG_DATE(String REG_DATE) {
        this.REG_DATE = REG_DATE;
    }

    public String getNEWS_DESCRIPTION() {
        return NEWS_DESCRIPTION;
    }

    public void setNEWS_DESCRIPTION(String NEWS_DESCRIPTION) {
        this.NEWS_DESCRIPTION = NEWS_DESCRIPTION;
    }

    /**
     * The like total and like status are plain text; no counting, toggling or parsing happens in
     * this class.
     */
    public String getTOTAL_LIKE() {
        return TOTAL_LIKE;
    }

    public void setTOTAL_LIKE(String TOTAL_LIKE) {
        this.TOTAL_LIKE = TOTAL_LIKE;
    }

    public String getLIKE_STATUS() {
        return LIKE_STATUS;
    }

    public void setLIKE_STATUS(String LIKE_STATUS) {
        this.LIKE_STATUS = LIKE_STATUS;
    }

    public String getNEWS_URL() {
        return NEWS_URL;
    }

    public void setNEWS_URL(String NEWS_URL) {
        this.NEWS_URL = NEWS_URL;
    }

    public String getIMAGE_URL() {
        return IMAGE_URL;
    }

    public void setIMAGE_URL(String IMAGE_URL) {
        this.IMAGE_URL = IMAGE_URL;
    }

    /**
     * These public fields are the only state the accessors touch, so writing a field directly has
     * the same effect as calling its setter.
     */
    public String NEWS_ID;
    public String NEWS_TITLE;
    public String REG_DATE;
    public String NEWS_DESCRIPTION;
    public String TOTAL_LIKE;
    public String LIKE_STATUS;
    public String NEWS_URL;
    public String IMAGE_URL;

    public News()
    {
    }

    /**
     * Parameters follow the field order. Because all eight are strings, the compiler cannot catch
     * swapped arguments; passing the title and description in reverse simply stores them reversed.
     */
    public News(String NEWS_ID, String NEWS_TITLE, String REG_DATE, String NEWS_DESCRIPTION, String TOTAL_LIKE, String LIKE_STATUS, String NEWS_URL, String IMAGE_URL) {
        this.NEWS_ID = NEWS_ID;
        this.NEWS_TITLE = NEWS_TITLE;
        this.REG_DATE = REG_DATE;
        this.NEWS_DESCRIPTION = NEWS_DESCRIPTION;
        this.TOTAL_LIKE = TOTAL_LIKE;
        this.LIKE_STATUS = LIKE_STATUS;
        this.NEWS_URL = NEWS_URL;
        this.IMAGE_URL = IMAGE_URL;
    }
}
