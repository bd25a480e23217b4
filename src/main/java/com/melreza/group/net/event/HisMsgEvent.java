/*
 * Status-message notification for history listeners, posted with type 5 and the device id.
 */
package com.melreza.group.net.event;

public class HisMsgEvent {
    private static final String TAG = "HisMsgEvent";
    /*消息的数据体*/
    public String msg;
    /*消息的事件类型*/
    public int type;


    public HisMsgEvent(String msg, int type) {
        this.msg = msg;
        this.type = type;
    }
}
