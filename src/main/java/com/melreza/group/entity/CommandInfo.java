/*
 * Mutable record of one operation command result, with plain getters and setters. It holds an
 * integer status code plus, as strings, the sender's id, phone number, nickname and head picture,
 * the time it happened and the command content.
 */
package com.melreza.group.entity;

/**
 * 操作命令的结果 (Control_s): who sent which command to which device, and its code.
 */
public class CommandInfo {
    /**
     * The only numeric field, meant to be compared against the server's status codes.
     */
    private int code;
    private String u_id;
    private String phone_number;
    private String nickname;
    private String headpic;
    /**
     * The time is kept as a string, so any sorting or formatting is left to the reader.
     */
    private String happened_time;
    private String content;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getHappened_time() {
        return happened_time;
    }

    public void setHappened_time(String happened_time) {
        this.happened_time = happened_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
