package com.melreza.group.rong.database;

/**
 * Entity for one USER_INFO row: an IM user (the phone number is the user id, the key) and its
 * status, "0" the logged-in user, "1" a contact.
 */
public class ContactUserInfo {
    private String userId;
    private String name;
    private String portraitUri;
    private String status;

    public ContactUserInfo() {

    }

    public ContactUserInfo(String userId, String name, String portraitUri, String status) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
