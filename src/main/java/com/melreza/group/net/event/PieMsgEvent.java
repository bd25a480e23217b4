/*
 * Carries a message payload string and an integer event type, both set at construction.
 */
package com.melreza.group.net.event;

public class PieMsgEvent {
    private static final String TAG = "PieMsgEvent";
    /*消息的数据体*/
    public String msg;
    /*消息的事件类型*/
    public int type;


    public PieMsgEvent(String msg, int type) {
        this.msg = msg;
        this.type = type;
    }
}
