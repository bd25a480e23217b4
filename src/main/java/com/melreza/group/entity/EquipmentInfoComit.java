/*
 * Write-only request body: the constructor sets the six strings once, and they have no getters, so
 * serialization reads the fields directly.
 */
package com.melreza.group.entity;

/**
 * monitor-gps-set request {u_id, name, position, longitude, latitude, phone_num}.
 */
public class EquipmentInfoComit {
    private String u_id;
    private String name;
    private String position;
    private String longitude;
    private String latitude;
    private String phone_num;

    /**
     * All six parameters are strings, so the arguments must follow this exact order; a swap would
     * still compile.
     */
    public EquipmentInfoComit(String u_id, String name, String position, String longitude, String latitude, String phone_num) {
        this.u_id = u_id;
        this.name = name;
        this.position = position;
        this.longitude = longitude;
        this.latitude = latitude;
        this.phone_num = phone_num;
    }
}
