/*
 * Carries one integer notice id, which can be read only through serialization because it has no
 * getter.
 */
package com.melreza.group.entity;

/**
 * cancel-notice request {notice_id}.
 */
public class CancleAnnouncement {
    private int notice_id;

    public CancleAnnouncement(int notice_id) {
        this.notice_id = notice_id;
    }
}
