package com.melreza.group.net.db;

/**
 * One row of table MESSAGE: a history-alarm message of a device (u_Id is the device id).
 */
public class Message {
    private Long id;
    private String u_Id;

    public Message() {
    }

    public Message(Long id, String u_Id) {
        this.id = id;
        this.u_Id = u_Id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getU_Id() {
        return u_Id;
    }

    public void setU_Id(String u_Id) {
        this.u_Id = u_Id;
    }
}
