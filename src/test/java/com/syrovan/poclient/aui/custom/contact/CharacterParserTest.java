package com.syrovan.poclient.aui.custom.contact;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The pinyin whose first letter files a friend under A-Z in the friend list. */
public class CharacterParserTest {

    @Test
    public void chineseBecomesPinyinOtherCharactersStay() {
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("zhangsan", parser.getSpelling("张三"));
        assertEquals("lv", parser.getSpelling("吕"));
        assertEquals("Tom1", parser.getSpelling("Tom1"));
    }
}
