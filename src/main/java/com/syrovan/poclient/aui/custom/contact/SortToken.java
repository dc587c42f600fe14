/*
 * Groups the abbreviated spelling, full spelling and source text of a name, each defaulting to an
 * empty string.
 */
package com.syrovan.poclient.aui.custom.contact;

public class SortToken {

    /**
     * 简拼
     */
    public String simpleSpell = "";
    /**
     * 全拼
     */
    public String wholeSpell = "";
    /**
     * 原文本
     */
    public String text = "";

}
