package com.melreza.group.entity;

/**
 * The plain server answer {code, message}: code 1 ok, 3 token invalid, otherwise message says why.
 */
public class OperationPasswordBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
