/*
 * Mutable holder for one history alarm entry, with getters and setters throughout. It holds time,
 * nickname, event content, head picture and phone number as strings, plus an integer self flag.
 */
package com.melreza.group.entity;

/**
 * 历史告警的一条 (Message_info_single); id is the device uid.
 */
public class MessageDataInfo {
    private String id;
    private String time;
    private String nickname;
    private String event_content;
    private String headpic;
    private String phone_number;
    /**
     * Kept as an int rather than a boolean and returned unchanged by getIs_self().
     */
    private int is_self;

    /**
     * id has only a setter here, so it is written but never read back through this class.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEvent_content() {
        return event_content;
    }

    public void setEvent_content(String event_content) {
        this.event_content = event_content;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }
}
