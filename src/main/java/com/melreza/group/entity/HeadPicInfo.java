package com.melreza.group.entity;

/**
 * get-qiniu-token answer kept for the head picture upload: QinNiuBean's fields plus the message.
 */
public class HeadPicInfo extends QinNiuBean {
    private String message;

    public String getMessage() {
        return message;
    }

    public String getKey() {
        return getQiniu_key();
    }

    public String getToken() {
        return getQiniu_token();
    }
}
