/*
 * Holds a phone number and a verification code as public fields that also have getters and
 * setters. The class is Serializable.
 */
package com.melreza.group.entity;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the serialized form's id is computed from the class shape and
 * changes whenever fields or methods change.
 */
public class User implements Serializable{

    /**
     * 手机号
     */
    public String phone_number;

    /**
     * 验证码
     */
    public String validate_number;

    /**
     * 构造器
     * @param phone_number
     * @param validate_number
     */
    public User(String phone_number, String validate_number) {
        this.phone_number = phone_number;
        this.validate_number = validate_number;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getValidate_number() {
        return validate_number;
    }

    public void setValidate_number(String validate_number) {
        this.validate_number = validate_number;
    }

    @Override
    public String toString() {
        // Prints both fields, the verification code included, each in single quotes.
        return "User{" +
                "phone_number='" + phone_number + '\'' +
                ", validate_number='" + validate_number + '\'' +
                '}';
    }
}
