/*
 * Device notification posted with type 1 to 5 and, for state changes, the device id.
 */
package com.melreza.group.net.event;

public class DeviceEvent {
    private static final String TAG = "DeviceEvent";
    /*消息的事件类型*/
    public int type;
    /*消息的数据体*/
    public String msg;


    public DeviceEvent(String msg, int type) {
        this.type = type;
        this.msg = msg;
    }
}
