/*
 * Mutable holder for one chat row, filled through setters. The display side reads back the head
 * picture, date, name, message and side flag.
 */
package com.melreza.group.entity;

/**
 * One row of the device chat. msgType true = from others (left), false = own (right).
 */
public class ChatMsgEntity {
    private String headpic;
    private String ids;
    private String date;
    private String phonenumber;
    private String name;
    private String message;
    /**
     * Defaults to true, so a row built without setMsgType(false) counts as someone else's message.
     */
    private boolean msgType = true;

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getMsgType() {
        return msgType;
    }

    public void setMsgType(boolean msgType) {
        this.msgType = msgType;
    }
}
