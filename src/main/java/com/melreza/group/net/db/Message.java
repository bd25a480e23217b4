package com.melreza.group.net.db;

/**
 * A history-alarm message of a device (u_Id is the device id); table MESSAGE has its columns.
 */
public class Message {
    private String u_Id;

    public void setU_Id(String u_Id) {
        this.u_Id = u_Id;
    }
}
