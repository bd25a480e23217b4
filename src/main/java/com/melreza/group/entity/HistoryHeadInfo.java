/*
 * Mutable holder for a device history header with three string fields.
 */
package com.melreza.group.entity;

/**
 * 设备历史数据的表头: device uid, name and join time.
 */
public class HistoryHeadInfo {
    private String hid;
    private String name;
    private String join_time;

    /**
     * hid has a setter but no getter here, so only the name and join time are read back through
     * this class.
     */
    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }
}
