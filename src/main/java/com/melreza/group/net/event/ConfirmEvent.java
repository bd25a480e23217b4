/*
 * Login handshake states, posted on the event bus and stored by the login manager.
 */
package com.melreza.group.net.event;

public enum ConfirmEvent {
    NONE,
    LOGIN_ING,
    LOGIN_OUT,
    SUCCESS,
    FAILURE,
}
