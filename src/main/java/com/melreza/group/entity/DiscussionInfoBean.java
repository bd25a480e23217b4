/*
 * Immutable value for one discussion group: the constructor sets all four values once, and they
 * are exposed through getters only.
 */
package com.melreza.group.entity;

/**
 * One discussion group of the user: id, name, member count and creator id (phone number).
 */
public class DiscussionInfoBean {
    private String id;
    private String discussionName;
    private int discussionPeopleNumber;
    private String creadId;

    /**
     * The order is id, name, member count, creator id. The three string arguments must keep that
     * order, because the compiler cannot catch a swap.
     */
    public DiscussionInfoBean(String id, String discussionName, int discussionPeopleNumber, String creadId) {
        this.id = id;
        this.discussionName = discussionName;
        this.discussionPeopleNumber = discussionPeopleNumber;
        this.creadId = creadId;
    }

    public String getId() {
        return id;
    }

    public String getDiscussionName() {
        return discussionName;
    }

    public int getDiscussionPeopleNumber() {
        return discussionPeopleNumber;
    }

    public String getCreadId() {
        return creadId;
    }
}
