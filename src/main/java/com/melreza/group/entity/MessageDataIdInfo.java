package com.melreza.group.entity;

/**
 * Wraps a single u_id string, stored in a field named U_id, which can be set through the
 * constructor or the setter.
 */
public class MessageDataIdInfo {
    private String U_id;

    public MessageDataIdInfo(String u_id) {
        U_id = u_id;
    }

    public MessageDataIdInfo() {
        super();
    }

    public String getU_id() {
        return U_id;
    }

    public void setU_id(String u_id) {
        U_id = u_id;
    }
}
