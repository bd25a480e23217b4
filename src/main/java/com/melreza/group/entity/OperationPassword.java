/*
 * Wraps one operation password string that is given at construction and can later be replaced by
 * the setter.
 */
package com.melreza.group.entity;

/**
 * The only constructor takes the password; there is no empty constructor.
 */
public class OperationPassword {
    private String operation_password;

    public OperationPassword(String operation_password) {
        this.operation_password = operation_password;
    }

    public String getOperation_password() {
        return operation_password;
    }

    public void setOperation_password(String operation_password) {
        this.operation_password = operation_password;
    }


    /**
     * Prints the single field inside single quotes, so a null value shows as 'null'.
     */
    @Override
    public String toString() {
        return "OperationPassword{" +
                "operation_password='" + operation_password + '\'' +
                '}';
    }
}
