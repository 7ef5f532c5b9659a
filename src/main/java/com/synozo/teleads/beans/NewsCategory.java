/*
 * Pairs a news category id with its name. Instances can be built directly, or a single shared
 * instance can be obtained through either getInstance method, which creates it lazily on first
 * use.
 */
package com.synozo.teleads.beans;

public class NewsCategory {

    /**
     * The shared instance behind both getInstance methods. It stays null until one of them is
     * first called, and neither method ever resets it.
     */
    private static NewsCategory newsCategory = null;

    public String NewsCategoryId;
    public String NewsCategoryName;

    public String getNewsCategoryId() {
        return NewsCategoryId;
    }

    public void setNewsCategoryId(String newsCategoryId) {
        NewsCategoryId = newsCategoryId;
    }

    public String getNewsCategoryName() {
        return NewsCategoryName;
    }

    public void setNewsCategoryName(String newsCategoryName) {
        NewsCategoryName = newsCategoryName;
    }

    public NewsCategory(String newsCategoryId, String newsCategoryName)
    {
        this.NewsCategoryId = newsCategoryId;
        this.NewsCategoryName = newsCategoryName;
    }

    /**
     * On the first call this creates an empty instance with null fields and returns it. Every
     * later call, including calls to the two-argument version, returns that same object.
     */
    public static NewsCategory getInstance()
    {
        if(newsCategory==null)
        {
            newsCategory = new NewsCategory();
        }
        return newsCategory;
    }
    public NewsCategory()
    {

    }
    // The arguments are only used when the shared instance is first created
    public static NewsCategory getInstance(String newsCategoryId, String newsCategoryName)
    {
        if(newsCategory==null)
        {
            // The shared object is mutable through its public fields and setters, so a change made
            // by one holder is seen by every other caller of getInstance.
            newsCategory = new NewsCategory(newsCategoryId, newsCategoryName);
        }
        return newsCategory;
    }
}
