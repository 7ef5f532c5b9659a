/*
 * Holds one ledger entry (row, ledger id, user id, amount, LSource and date) as strings with
 * getters and setters. Unlike the other beans, it has no getInstance, so every entry is created
 * through a constructor.
 */
package com.synozo.teleads.beans;

public class Ledger {
    private static Ledger ledger=null;

    public String Row;
    public String LedgerId;
    public String UserId;
    /**
     * Amount is stored as text, so sums or comparisons need parsing first; as strings, "150" sorts
     * before "90".
     */
    public String Amount;
    public String LSource;
    public String Date;
    public Ledger() {
    }
    public Ledger(String row, String ledgerId, String userId, String amount, String LSource, String date) {
        Row = row;
        LedgerId = ledgerId;
        UserId = userId;
        Amount = amount;
        this.LSource = LSource;
        Date = date;
    }
    public String getRow() {
        return Row;
    }
    public void setRow(String row) {
        Row = row;
    }
    public String getLedgerId() {
        return LedgerId;
    }
    public void setLedgerId(String ledgerId) {
        LedgerId = ledgerId;
    }
    public String getUserId() {
        return UserId;
    }
    public void setUserId(String userId) {
        UserId = userId;
    }
    public String getAmount() {
        return Amount;
    }
    public void setAmount(String amount) {
        Amount = amount;
    }
    public String getLSource() {
        return LSource;
    }
    public void setLSource(String LSource) {
        this.LSource = LSource;
    }
    public String getDate() {
        return Date;
    }
    public void setDate(String date) {
        Date = date;
    }
}
