package com.melreza.group.entity;

/**
 * One notice of the v2000 list: id (a string), title and date.
 */
public class AnnountcementInfo {
    private String id;
    private String title;
    private String datetime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDatetime() {
        return datetime;
    }
}
