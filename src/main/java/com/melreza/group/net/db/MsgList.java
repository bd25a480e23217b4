package com.melreza.group.net.db;

/**
 * One row of table MSG_LIST: the latest message of a device (s_Id is the device id).
 */
public class MsgList {
    /**
     * 表ID
     */
    private Long id;
    /**
     * 设备ID
     */
    private String s_Id;
    private String s_name;
    private String s_time;
    private String s_content;
    private String phone_number;
    /**
     * "1" 未读, "0" 已读
     */
    private String s_read;
    private String head_pic;

    public MsgList() {
    }

    public MsgList(Long id, String s_Id, String s_name, String s_time, String s_content, String phone_number, String s_read, String head_pic) {
        this.id = id;
        this.s_Id = s_Id;
        this.s_name = s_name;
        this.s_time = s_time;
        this.s_content = s_content;
        this.phone_number = phone_number;
        this.s_read = s_read;
        this.head_pic = head_pic;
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

    public void setS_Id(String s_Id) {
        this.s_Id = s_Id;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getS_time() {
        return s_time;
    }

    public void setS_time(String s_time) {
        this.s_time = s_time;
    }

    public String getS_content() {
        return s_content;
    }

    public void setS_content(String s_content) {
        this.s_content = s_content;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getS_read() {
        return s_read;
    }

    public void setS_read(String s_read) {
        this.s_read = s_read;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }
}
