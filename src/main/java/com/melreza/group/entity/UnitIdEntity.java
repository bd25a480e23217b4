/*
 * Wraps one unit_id int, set only through the constructor and read as a public field.
 */
package com.melreza.group.entity;

public class UnitIdEntity {

    /**
     * unit_id
     */
    public int unit_id;

    /**
     * 构造方法
     * @param unit_id
     */
    public UnitIdEntity(int unit_id){
       this.unit_id = unit_id;
    }
}
