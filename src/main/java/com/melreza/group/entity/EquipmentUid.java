/*
 * Wraps a single device id as a request body; it is set once and has no getter.
 */
package com.melreza.group.entity;

/**
 * monitor-detail request {u_id}.
 */
public class EquipmentUid {
    private String u_id;

    public EquipmentUid(String u_id) {
        this.u_id = u_id;
    }
}
