/*
 * Holds one chat message row as public strings: Row, Chatmsguser1, Chattime, ChatDate and Mstatus.
 * Both getInstance overloads lazily create one shared static instance and then keep returning it,
 * while the constructors make independent objects.
 */
package com.synozo.teleads.beans;

public class ChatMessage
{
    private static ChatMessage chatMessage=null;

    public String Row;
    public String Chatmsguser1;
    public String Chattime;
    public String ChatDate;
    public String Mstatus;


    public ChatMessage() {

    }
    /**
     * Each argument goes to the field of the same name; nothing is parsed or checked, so null
     * values pass straight through.
     */
    public ChatMessage(String row, String chatmsguser1, String chattime,String chatDate, String mstatus) {
        Row = row;
        Chatmsguser1 = chatmsguser1;
        Chattime = chattime;
        ChatDate = chatDate;
        Mstatus = mstatus;
    }
    public static ChatMessage getInstance() {
        if (chatMessage == null) {
            chatMessage = new ChatMessage();
        }
        return chatMessage;
    }
    /**
     * Only the first call that finds no instance uses its five arguments; once either overload has
     * created one, these values are ignored.
     */
    public static ChatMessage getInstance(String row, String chatmsguser1, String chattime,String chatDate, String mstatus) {
        if (chatMessage == null) {
            chatMessage = new ChatMessage(row, chatmsguser1, chattime, chatDate, mstatus);
        }
        return chatMessage;
    }
    public String getRow() {
        return Row;
    }
    public void setRow(String row) {
        Row = row;
    }

    public String getChatmsguser1() {
        return Chatmsguser1;
    }
    public void setChatmsguser1(String chatmsguser1) {
        Chatmsguser1 = chatmsguser1;
    }
    public String getChattime() {
        return Chattime;
    }
    public void setChattime(String chattime) {
        Chattime = chattime;
    }
    public String getChatDate() {
        return ChatDate;
    }
    public void setChatDate(String chatDate) {
        ChatDate = chatDate;
    }

    public String getMstatus() {
        return Mstatus;
    }

    public void setMstatus(String mstatus) {
        Mstatus = mstatus;
    }

}
