/*
 * Holds the data for one pie chart: a name and three int counts, for normal, alarm and
 * disconnected monitors.
 */
package com.melreza.group.entity;

/**
 * 类描述：表示饼状图需要的数据类型
 */
public class PieInfo {
    /**
     * 要显示的类型的名字
     */
    private String id;
    /**
     * 正常的监控数目
     */
    private int normal;
    /**
     * 报警的监控数目
     */
    private int alarm;
    /**
     * 未连接的监控数目
     */
    private int disconnect;

    /**
     * Leaves id null and all three counts at 0.
     */
    public PieInfo() {
        super();
    }

    /**
     * Stores the name and the three counts exactly as given.
     */
    public PieInfo(String id, int normal, int alarm, int disconnect) {
        this.id = id;
        this.normal = normal;
        this.alarm = alarm;
        this.disconnect = disconnect;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNormal() {
        return normal;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public int getAlarm() {
        return alarm;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public int getDisconnect() {
        return disconnect;
    }

    public void setDisconnect(int disconnect) {
        this.disconnect = disconnect;
    }
}
