/*
 * Holds nine text values for one record in public fields with getters and setters, and keeps a
 * lazily created shared instance. Both constructors and both getInstance overloads leave ViewCount
 * unset, so it is filled only through setViewCount or direct field assignment.
 */
package com.synozo.teleads.beans;

public class Video {
    public String Row, VideoId, VideoTitle, Description, VideoUrl, CountOfUser, Amount, ViewCount, ViewStatus;
    /**
     * Cached instance shared by both getInstance overloads.
     */
    private static Video video = null;

    public Video() {
    }

    /**
     * Takes eight of the nine values; ViewCount is not a parameter and stays null after this
     * constructor runs.
     */
    public Video(String row, String videoId, String videoTitle, String description, String videoUrl, String countOfUser, String amount,
                 String viewStatus) {
        Row = row;
        VideoId = videoId;
        VideoTitle = videoTitle;
        Description = description;
        VideoUrl = videoUrl;
        CountOfUser = countOfUser;
        Amount = amount;
        ViewStatus = viewStatus;
    }

    public static Video getInstance() {
        if (video == null) {
            video = new Video();
        }
        return video;
    }

    /**
     * Uses the arguments only when nothing is cached. If an instance already exists, it is
     * returned as is and the arguments are dropped.
     */
    public static Video getInstance(String row, String videoId, String videoTitle, String description, String videoUrl, String countOfUser, String amount, String viewStatus) {
        if (video == null) {
            video = new Video(row, videoId, videoTitle, description, videoUrl, countOfUser, amount, viewStatus);
        }
        return video;
    }

    public String getViewCount() {
        return ViewCount;
    }

    /**
     * Besides direct field access, this is the only way to give ViewCount a value, since no
     * constructor sets it.
     */
    public void setViewCount(String viewCount) {
        ViewCount = viewCount;
    }

    public String getViewStatus() {
        return ViewStatus;
    }

    public void setViewStatus(String viewStatus) {
        ViewStatus = viewStatus;
    }

    public String getRow() {
        return Row;
    }

    public void setRow(String row) {
        Row = row;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String videoId) {
        VideoId = videoId;
    }

    public String getVideoTitle() {
        return VideoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        VideoTitle = videoTitle;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public String getCountOfUser() {
        return CountOfUser;
    }

    public void setCountOfUser(String countOfUser) {
        CountOfUser = countOfUser;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }
}
