package com.melreza.group.entity;

import java.util.List;

/**
 * v2000 all-notice answer: code and the notices.
 */
public class AnnouncementBean {
    private int code;
    private List<AnnountcementInfo> notices;

    public int getCode() {
        return code;
    }

    public List<AnnountcementInfo> getNotices() {
        return notices;
    }
}
