/*
 * Holds one history sample: two temperatures and a battery voltage as floats, plus the time string
 * when it happened. The empty constructor leaves the floats at 0.0 and the time null. The
 * four-argument constructor sets all four fields in declaration order.
 */
package com.melreza.group.entity;

/**
 * 类描述：表示历史数据所需信息类
 */
public class HistoryDateInfo {
    /**
     * 一号温度
     */
    private float temp1;
    /**
     * 二号温度
     */
    private float temp2;
    /**
     * 电池电压
     */
    private float electric;
    /**
     * 创建时间
     */

    private String happened_time;

    public HistoryDateInfo() {
        super();
    }

    public HistoryDateInfo(float temp1, float temp2, float electric, String happened_time) {
        this.temp1 = temp1;
        this.temp2 = temp2;
        this.electric = electric;
        this.happened_time = happened_time;
    }

    public float getTemp1() {
        return temp1;
    }

    public void setTemp1(float temp1) {
        this.temp1 = temp1;
    }

    public float getTemp2() {
        return temp2;
    }

    public void setTemp2(float temp2) {
        this.temp2 = temp2;
    }

    public float getElectric() {
        return electric;
    }

    public void setElectric(float electric) {
        this.electric = electric;
    }

    public String getHappened_time() {
        return happened_time;
    }

    public void setHappened_time(String happened_time) {
        this.happened_time = happened_time;
    }
}
