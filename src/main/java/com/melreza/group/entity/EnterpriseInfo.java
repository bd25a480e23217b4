/*
 * Public fields only, filled by parsing. Coordinates, contact number and operation password come
 * back as strings, while the unit id is an int.
 */
package com.melreza.group.entity;

/**
 * get-unit-detail-by-unit-id answer: code and the unit.
 */
public class EnterpriseInfo {
    public int code;
    public UnitEntity unit;

    public static class UnitEntity {
        public String name;
        public String contact_person;
        public String contact_number;
        public String device_operation_password;
        public String address;
        public String longitude;
        public String latitude;
        public int unit_id;
    }
}
