/*
 * Holds one ranking entry, made of a person's full name, user id, marks and rank, all as strings.
 * It offers direct construction plus a single shared instance that either getInstance method
 * creates lazily and then keeps returning.
 */
package com.synozo.teleads.beans;

public class RankResult {

    /**
     * The shared instance for both getInstance methods; it stays null until either method is first
     * called.
     */
    private static RankResult rankResult = null;
    public String FullName;
    public String UserId;
    /**
     * Marks and rank are text, so any ordering done on them as strings is lexical rather than
     * numeric; for example, "10" sorts before "9".
     */
    public String Marks;
    public String Rank;

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getMarks() {
        return Marks;
    }

    public void setMarks(String marks) {
        Marks = marks;
    }

    public String getRank() {
        return Rank;
    }

    public void setRank(String rank) {
        Rank = rank;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * The parameter order (name, user id, marks, rank) differs from the getter order. All four are
     * strings, so swapped marks and rank are stored without error.
     */
    public RankResult(String fullName, String userId, String marks, String rank)
    {
        FullName = fullName;
        UserId = userId;
        Marks = marks;
        Rank = rank;
    }

    /**
     * Makes an empty shared object once, then returns it on every call from either overload.
     */
    public static RankResult getInstance()
    {
        if(rankResult==null)
        {
            rankResult = new RankResult();
        }
        return rankResult;
    }
    public RankResult()
    {

    }

    // The arguments are only used when the shared instance is first created
    public static RankResult getInstance(String fullName, String userId, String marks, String rank)
    {
        // If the no-argument version ran first, getInstance("x", "1", "50", "2") returns that
        // empty object, and its Marks stay null.
        if(rankResult==null)
        {
            rankResult = new RankResult(fullName, userId, marks, rank);
        }
        return rankResult;
    }
}
