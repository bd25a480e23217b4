/*
 * Three login states: none, logged in and logged out.
 */
package com.melreza.group.net.event;

public enum LoginEvent {
    NONE,
    LOGIN_IN,
    LOGIN_OUT
}
