/*
 * Holds an int code, a root unit, its child units and a list of contact people, all as public
 * fields with no methods. RootUnitEntity and ChildrenUnitsEntity declare the same ten fields but
 * are separate types. A root unit therefore cannot go into the children list, or anywhere a child
 * is expected, without copying its fields across. Unit ids are ints, while coordinates and phone
 * numbers are strings.
 */
package com.melreza.group.entity;

import java.util.List;

public class FirstContact {

    /**
     * code
     */
    public int code;
    /**
     * children_units
     */
    public List<ChildrenUnitsEntity> children_units;
    /**
     * contact_men
     */
    public List<ContactMenEntity> contact_men;
    /**
     * root_unit
     */
    public RootUnitEntity root_unit;

    /**
     * Both boolean flags default to false and unit_id to 0 when the fields are left unset.
     */
    public static class ChildrenUnitsEntity {
        /**
         * has_next_contact
         */
        public boolean has_next_contact;
        /**
         * address
         */
        public String address;
        /**
         * contact_number
         */
        public String contact_number;
        /**
         * contact_person
         */
        public String contact_person;
        /**
         * has_next_monitors
         */
        public boolean has_next_monitors;
        /**
         * latitude
         */
        public String latitude;
        /**
         * longitude
         */
        public String longitude;
        /**
         * name
         */
        public String name;
        /**
         * rc_group_name
         */
        public String rc_group_name;
        /**
         * unit_id
         */
        public int unit_id;
    }

    /**
     * Has the same fields as ChildrenUnitsEntity, but neither type extends the other, so the two
     * are kept in step by hand.
     */
    public static class RootUnitEntity {
        /**
         * has_next_contact
         */
        public boolean has_next_contact;
        /**
         * address
         */
        public String address;
        /**
         * contact_number
         */
        public String contact_number;
        /**
         * contact_person
         */
        public String contact_person;
        /**
         * has_next_monitors
         */
        public boolean has_next_monitors;
        /**
         * latitude
         */
        public String latitude;
        /**
         * longitude
         */
        public String longitude;
        /**
         * name
         */
        public String name;
        /**
         * rc_group_name
         */
        public String rc_group_name;
        /**
         * unit_id
         */
        public int unit_id;
    }

    /**
     * is_group and user_admin are ints, not booleans, and nothing here gives their values a
     * meaning.
     */
    public static class ContactMenEntity {
        /**
         * headpic
         */
        public String headpic;
        /**
         * is_group
         */
        public int is_group;
        /**
         * nickname
         */
        public String nickname;
        /**
         * phone_number
         */
        public String phone_number;
        /**
         * rc_token
         */
        public String rc_token;
        /**
         * register_time
         */
        public String register_time;
        /**
         * user_admin
         */
        public int user_admin;
        /**
         * user_id
         */
        public int user_id;
    }
}
