/*
 * Carries one feedback entry: its text and a qiniu_key string. Both are set at construction and
 * can be changed by the setters.
 */
package com.melreza.group.entity;

public class UserFeedBackBean {

    private String text_content;

    private String qiniu_key;

    /**
     * This is the only constructor. Either value may be null, in which case toString prints 'null'
     * in quotes.
     */
    public UserFeedBackBean(String text_content, String qiniu_key) {
        this.text_content = text_content;
        this.qiniu_key = qiniu_key;
    }

    public String getText_content() {
        return text_content;
    }

    public void setText_content(String text_content) {
        this.text_content = text_content;
    }

    public String getQiniu_key() {
        return qiniu_key;
    }

    public void setQiniu_key(String qiniu_key) {
        this.qiniu_key = qiniu_key;
    }


    @Override
    public String toString() {
        return "UserFeedBackBean{" +
                "text_content='" + text_content + '\'' +
                ", qiniu_key='" + qiniu_key + '\'' +
                '}';
    }
}
