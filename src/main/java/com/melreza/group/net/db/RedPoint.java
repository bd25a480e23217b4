package com.melreza.group.net.db;

/**
 * One row of table RED_POINT: the unread count (小红点) of a device's conversation.
 */
public class RedPoint {
    private Long id;
    private String s_Id;
    private Integer number;

    public RedPoint(Long id, String s_Id, Integer number) {
        this.id = id;
        this.s_Id = s_Id;
        this.number = number;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getS_Id() {
        return s_Id;
    }

    public Integer getNumber() {
        return number;
    }
}
