/*
 * Write-only request body, set once through the constructor.
 */
package com.melreza.group.entity;

/**
 * 完善企业资料 (create-unit) request: the JSON keys are the field names.
 */
public class PerfectionData {
    private String phone_number;
    private String unit_name;
    private String unit_address;
    private String contact_person;

    /**
     * Four string parameters in this order: phone number, unit name, unit address, contact person.
     * A swap would still compile.
     */
    public PerfectionData(String phone_number, String unit_name, String unit_address, String contact_person) {
        this.phone_number = phone_number;
        this.unit_name = unit_name;
        this.unit_address = unit_address;
        this.contact_person = contact_person;
    }
}
