package com.melreza.group.entity;

/**
 * get-qiniu-token answer kept for the head picture upload: {code, message, qiniu_key, qiniu_token, whole_url}.
 */
public class HeadPicInfo extends OperationPasswordBean {
    private String qiniu_key;
    private String qiniu_token;
    private String whole_url;

    public String getKey() {
        return qiniu_key;
    }

    public String getToken() {
        return qiniu_token;
    }

    public String getWhole_url() {
        return whole_url;
    }
}
