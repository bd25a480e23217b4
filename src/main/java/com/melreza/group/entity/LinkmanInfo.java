/*
 * Contact record with public fields and matching accessors. Because it is Serializable, a contact
 * or a list of contacts can be put into a Bundle or an Intent.
 */
package com.melreza.group.entity;

import java.io.Serializable;

/**
 * 联系人: name, phone number, head picture and the first pinyin letter used for sorting.
 */
public class LinkmanInfo implements Serializable {
    public String name;
    public String tel;
    public String image;
    /**
     * Stored as a plain string. This class never derives it from the name, so callers must set it
     * before sorting by it.
     */
    public String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
