package com.melreza.group.entity;

/**
 * The cached unit JSON ({name}) of the logged-in user.
 */
public class EquipmentLocationInfoBean {
    private String name;

    public String getName() {
        return name;
    }
}
