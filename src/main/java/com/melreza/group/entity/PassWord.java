package com.melreza.group.entity;

/**
 * Request {phone_number} for an SMS code.
 */
public class PassWord {
    private String phone_number;

    public PassWord(String phone_number) {
        this.phone_number = phone_number;
    }
}
