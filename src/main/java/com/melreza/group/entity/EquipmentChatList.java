/*
 * Holds one equipment row for a chat list: a Long id, a string id, a name, a position, four
 * Integer status values and a head picture string. Every field can be set through the full
 * constructor or a setter. equals, hashCode and toString all cover the same nine fields, so two
 * instances are equal exactly when every field matches, with null matching null.
 */
package com.melreza.group.entity;

/**
 * A plain mutable holder. hashCode reads every field, so changing any field after the object is
 * put in a HashSet, or used as a HashMap key, leaves it in the wrong bucket.
 */
public class EquipmentChatList {
    /**
     * 表ID
     */
    private Long id;

     /**
     * 设备ID
     */
    private String eId;

    /**
     * 设备名称
     */
    private String equipment_name;

     /**
     * 设备位置
     */
    private String equipment_position;

    /**
     * 设备是否在线
     */
    private Integer equipment_online;

    /**
     * These Integer fields are null until set. equals and hashCode treat null as a value of its
     * own, so null and 0 do not match.
     */
    private Integer equipment_communication;

    private Integer equipment_group;

    private Integer equipment_signal;

    private String head_pic;

    public EquipmentChatList() {
    }

    /**
     * Leaves every field except id null. Such an instance equals another only if that one also has
     * the same id and nothing else set.
     */
    public EquipmentChatList(Long id) {
        this.id = id;
    }

    /**
     * Takes the values in field declaration order, with head_pic last.
     */
    public EquipmentChatList(Long id, String eId, String equipment_name, String equipment_position, Integer equipment_online, Integer equipment_communication, Integer equipment_group, Integer equipment_signal,String head_pic) {
        this.id = id;
        this.eId = eId;
        this.equipment_name = equipment_name;
        this.equipment_position = equipment_position;
        this.equipment_online = equipment_online;
        this.equipment_communication = equipment_communication;
        this.equipment_group = equipment_group;
        this.equipment_signal = equipment_signal;
        this.head_pic=head_pic;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEId() {
        return eId;
    }

    public void setEId(String eId) {
        this.eId = eId;
    }

    public String getEquipment_name() {
        return equipment_name;
    }

    public void setEquipment_name(String equipment_name) {
        this.equipment_name = equipment_name;
    }

    public String getEquipment_position() {
        return equipment_position;
    }

    public void setEquipment_position(String equipment_position) {
        this.equipment_position = equipment_position;
    }

    public Integer getEquipment_online() {
        return equipment_online;
    }

    public void setEquipment_online(Integer equipment_online) {
        this.equipment_online = equipment_online;
    }

    public Integer getEquipment_communication() {
        return equipment_communication;
    }

    public void setEquipment_communication(Integer equipment_communication) {
        this.equipment_communication = equipment_communication;
    }

    public Integer getEquipment_group() {
        return equipment_group;
    }

    public void setEquipment_group(Integer equipment_group) {
        this.equipment_group = equipment_group;
    }

    public Integer getEquipment_signal() {
        return equipment_signal;
    }

    public void setEquipment_signal(Integer equipment_signal) {
        this.equipment_signal = equipment_signal;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares with getClass rather than instanceof, so an instance of a subclass never equals
        // an EquipmentChatList.
        if (o == null || getClass() != o.getClass()) return false;

        EquipmentChatList that = (EquipmentChatList) o;

        // Each check is null-safe: two nulls count as equal, and a null against a value does not.
        // Fields are checked in declaration order, and the first mismatch returns false.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (eId != null ? !eId.equals(that.eId) : that.eId != null) return false;
        if (equipment_name != null ? !equipment_name.equals(that.equipment_name) : that.equipment_name != null)
            return false;
        if (equipment_position != null ? !equipment_position.equals(that.equipment_position) : that.equipment_position != null)
            return false;
        if (equipment_online != null ? !equipment_online.equals(that.equipment_online) : that.equipment_online != null)
            return false;
        if (equipment_communication != null ? !equipment_communication.equals(that.equipment_communication) : that.equipment_communication != null)
            return false;
        if (equipment_group != null ? !equipment_group.equals(that.equipment_group) : that.equipment_group != null)
            return false;
        if (equipment_signal != null ? !equipment_signal.equals(that.equipment_signal) : that.equipment_signal != null)
            return false;
        // head_pic decides the result only once every earlier field has matched.
        return head_pic != null ? head_pic.equals(that.head_pic) : that.head_pic == null;
    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals compares with a multiplier of 31, so equal objects get
        // equal hashes; a null field adds 0. For example, with every field null except head_pic,
        // each step gives 31*0+0, so the result is just head_pic.hashCode(). Products wrap
        // silently in int arithmetic.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (eId != null ? eId.hashCode() : 0);
        result = 31 * result + (equipment_name != null ? equipment_name.hashCode() : 0);
        result = 31 * result + (equipment_position != null ? equipment_position.hashCode() : 0);
        result = 31 * result + (equipment_online != null ? equipment_online.hashCode() : 0);
        result = 31 * result + (equipment_communication != null ? equipment_communication.hashCode() : 0);
        result = 31 * result + (equipment_group != null ? equipment_group.hashCode() : 0);
        result = 31 * result + (equipment_signal != null ? equipment_signal.hashCode() : 0);
        result = 31 * result + (head_pic != null ? head_pic.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order. String fields are wrapped in single quotes, so a
        // null string shows as 'null'.
        return "Equipment{" +
                "id=" + id +
                ", eId='" + eId + '\'' +
                ", equipment_name='" + equipment_name + '\'' +
                ", equipment_position='" + equipment_position + '\'' +
                ", equipment_online=" + equipment_online +
                ", equipment_communication=" + equipment_communication +
                ", equipment_group=" + equipment_group +
                ", equipment_signal=" + equipment_signal +
                ", head_pic='" + head_pic + '\'' +
                '}';
    }

    /**
     * head_pic is part of equals and hashCode like the other fields, so setting it on a stored key
     * also moves its hash.
     */
    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }
}
