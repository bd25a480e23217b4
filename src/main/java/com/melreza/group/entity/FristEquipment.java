/*
 * Holds an int code, a MonitorsEntity that groups monitors into two lists, and the child units,
 * all as public fields. Every class here implements Serializable. For the two classes that extend
 * Entity, state held by Entity is written only if Entity is itself Serializable.
 */
package com.melreza.group.entity;

import java.io.Serializable;
import java.util.List;

public class FristEquipment implements Serializable {
    public int code;
    public MonitorsEntity monitors;
    public List<ChildrenUnitsEntity> children_units;

    public static class MonitorsEntity implements Serializable {
        public PaddingEntity padding;
        /**
         * monitors_l and monitors_m share the element type MonitorsMEntity. PaddingEntity holds
         * one string for each of those list names.
         */
        public List<MonitorsMEntity> monitors_l;
        public List<MonitorsMEntity> monitors_m;

        public static class PaddingEntity implements Serializable {
            public String monitors_l;
            public String monitors_m;
        }

        public static class MonitorsMEntity extends Entity implements Serializable {
            public String longitude;
            public String phone_num;
            /**
             * online, monitor_id and signal_strength_level are ints here, unlike the String fields
             * in EquipmentDetial.MonitorEntity.
             */
            public int online;
            public String join_time;
            public String inner_communication;
            public String latitude;
            public int monitor_id;
            public String headpic;
            public String name;
            public int signal_strength_level;

            public String u_id;
            public String position;
        }
    }

    /**
     * Unlike the unit types in FirstContact, this one adds has_next_unit and
     * device_operation_password and has no has_next_contact.
     */
    public static class ChildrenUnitsEntity extends Entity implements Serializable {
        public String address;
        public String contact_number;
        public String contact_person;
        public boolean has_next_monitors;
        public String latitude;
        public String longitude;
        public String name;
        public String rc_group_name;
        public int unit_id;
        public String device_operation_password;
        public boolean has_next_unit;
    }
}
