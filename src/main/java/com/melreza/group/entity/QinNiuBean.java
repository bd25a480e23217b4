package com.melreza.group.entity;

/**
 * 描述:      七牛token
 */

public class QinNiuBean {

    /**
     * Gson fills all four fields from the qiniu token answer. Until then the strings are null and code is 0.
     */
    private int code;
    private String qiniu_key;
    private String qiniu_token;
    private String whole_url;

    public void setCode(int code) {
        this.code = code;
    }

    public void setQiniu_key(String qiniu_key) {
        this.qiniu_key = qiniu_key;
    }

    public void setQiniu_token(String qiniu_token) {
        this.qiniu_token = qiniu_token;
    }

    public void setWhole_url(String whole_url) {
        this.whole_url = whole_url;
    }

    public int getCode() {
        return code;
    }

    public String getQiniu_key() {
        return qiniu_key;
    }

    public String getQiniu_token() {
        return qiniu_token;
    }

    public String getWhole_url() {
        return whole_url;
    }
}
