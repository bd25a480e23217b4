/*
 * Posted with type 1 and the device id once that device's history is cached.
 */
package com.melreza.group.net.event;

public class historyEvent {
    private static final String TAG = "historyEvent";
    /*消息的事件类型*/
    public int type;
    /*消息的数据体*/
    public String msg;


    public historyEvent(String msg, int type) {
        this.type = type;
        this.msg = msg;
    }
}
