/*
 * Write-only request body: the constructor sets the phone number and the new password, and they
 * have no getters.
 */
package com.melreza.group.entity;

/**
 * reset-password-3 request {phone_number, new_password}.
 */
public class NewPasswordBean {
    private String phone_number;
    private String new_password;

    /**
     * Both parameters are strings, so keep the order phone number first, then password.
     */
    public NewPasswordBean(String phone_number, String new_password) {
        this.phone_number = phone_number;
        this.new_password = new_password;
    }
}
