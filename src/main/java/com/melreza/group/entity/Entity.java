package com.melreza.group.entity;

import java.io.Serializable;

/**
 * Base of the mixed list rows: typeItem 0 is a title row (titleName), 1 a unit, 2 an employee or device.
 */
public class Entity implements Serializable {
    public int typeItem;
    public String titleName;

    public Entity() {
    }

    public Entity(int typeItem, String titleName) {
        this.typeItem = typeItem;
        this.titleName = titleName;
    }
}
