/*
 * Status-message notification; device state changes post it with type 2 and the device id.
 */
package com.melreza.group.net.event;

public class MsgEvent {
    private static final String TAG = "MsgEvent";
    /*消息的数据体*/
    public String msg;
    /*消息的事件类型*/
    public int type;


    public MsgEvent(String msg, int type) {
        this.msg = msg;
        this.type = type;
    }
}
