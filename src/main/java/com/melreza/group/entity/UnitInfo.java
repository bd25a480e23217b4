/*
 * Holds an int code, a list of child units and a list of contact people, all as public fields.
 * Contact people are typed as ChildrenUnitsEntity.ContactMenEntity, which is declared inside the
 * unit type. Both nested types extend Entity and override toString to print every one of their
 * fields, with strings in single quotes.
 */
package com.melreza.group.entity;

import java.util.List;

public class UnitInfo{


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
    public List<ChildrenUnitsEntity.ContactMenEntity>  contact_men;

    /**
     * A static nested class, so it can be created without a UnitInfo. It carries has_next_unit but
     * no has_next_contact.
     */
    public static class ChildrenUnitsEntity extends Entity{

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
         * has_next_unit
         */
        public boolean has_next_unit;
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

        @Override
        public String toString() {
            // Prints the fields in declaration order. A null string appears as 'null' inside
            // quotes, and the booleans print as true or false.
            return "ChildrenUnitsEntity{" +
                    "address='" + address + '\'' +
                    ", contact_number='" + contact_number + '\'' +
                    ", contact_person='" + contact_person + '\'' +
                    ", has_next_monitors=" + has_next_monitors +
                    ", has_next_unit=" + has_next_unit +
                    ", latitude='" + latitude + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", name='" + name + '\'' +
                    ", rc_group_name='" + rc_group_name + '\'' +
                    ", unit_id=" + unit_id +
                    '}';
        }

        /**
         * Declared without static, so it is an inner class. Every instance holds a reference to an
         * enclosing ChildrenUnitsEntity and has to be created as unit.new ContactMenEntity().
         */
        public class ContactMenEntity extends Entity{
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

            @Override
            public String toString() {
                // Covers all eight fields: ints print as numbers and strings appear in single
                // quotes.
                return "ContactMenEntity{" +
                        "headpic='" + headpic + '\'' +
                        ", is_group=" + is_group +
                        ", nickname='" + nickname + '\'' +
                        ", phone_number='" + phone_number + '\'' +
                        ", rc_token='" + rc_token + '\'' +
                        ", register_time='" + register_time + '\'' +
                        ", user_admin=" + user_admin +
                        ", user_id=" + user_id +
                        '}';
            }
        }
    }
}
