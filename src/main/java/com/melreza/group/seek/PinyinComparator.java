/*
 * Orders contacts by their sort letters with String.compareTo, except that "#" goes after
 * everything else and two "#" entries compare equal.
 */
package com.melreza.group.seek;

import com.melreza.group.entity.LinkmanInfo;

import java.util.Comparator;

/**
 * 按首字母排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<LinkmanInfo> {

    @Override
    public int compare(LinkmanInfo o1, LinkmanInfo o2) {
        if (o1.getSortLetters().equals("#")) {
            return o2.getSortLetters().equals("#") ? 0 : 1;
        } else if (o2.getSortLetters().equals("#")) {
            return -1;
        }
        // Example: "A" against "B" is negative. Both sort letters must be non-null.
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
