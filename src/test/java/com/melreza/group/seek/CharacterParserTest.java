/*
 * Checks that getSelling turns each Chinese character into lower-case pinyin joined without
 * spaces, and keeps Latin letters and digits as they are. It then checks the prefix-search and
 * sort-letter rules that screens build on that string.
 */
package com.melreza.group.seek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CharacterParserTest {

    private final CharacterParser parser = CharacterParser.getInstance();

    @Test
    public void chineseBecomesLowerCasePinyinAndOtherCharactersStay() {
        assertEquals("zhangsan", parser.getSelling("张三"));
        // 吕 is expected as lv, with v written for ü.
        assertEquals("lvxiaoming", parser.getSelling("吕小明"));
        assertEquals("Tom", parser.getSelling("Tom"));
        // Latin letters keep their case: the A stays upper-case while the Chinese characters
        // around it come out lower-case.
        assertEquals("wangAzuo2", parser.getSelling("王A座2"));
        assertEquals("1haoji", parser.getSelling("1号机"));
    }

    @Test
    public void searchAndSortLetterRulesOfTheCallers() {
        // the search boxes match typed pinyin with startsWith
        assertTrue(parser.getSelling("李四").startsWith("lis"));
        // LinkmanActivity: the first letter upper-cased, or "#" when it is not A-Z
        assertEquals("L", sortLetter("李四"));
        assertEquals("T", sortLetter("tom"));
        // 1号机 gives 1haoji, whose first character 1 fails [A-Z], so the letter is #.
        assertEquals("#", sortLetter("1号机"));
    }

    private String sortLetter(String name) {
        // If getSelling ever returned an empty string, substring(0, 1) would throw.
        String first = parser.getSelling(name).substring(0, 1).toUpperCase();
        return first.matches("[A-Z]") ? first : "#";
    }
}
