package com.baidu.wenku.uniformcomponent.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberFormatUtilsTest {

    @Test
    public void countsShowInTenThousandsAndHundredMillions() {
        assertEquals("9999", NumberFormatUtils.formatCount(9999));
        assertEquals("1万", NumberFormatUtils.formatCount(10000));
        assertEquals("1.2万", NumberFormatUtils.formatCount(12345));
        assertEquals("1.9万", NumberFormatUtils.formatCount(19999));
        assertEquals("2.5亿", NumberFormatUtils.formatCount(250000000L));
        assertEquals("12.3万", NumberFormatUtils.formatCount("123456"));
        assertEquals("n/a", NumberFormatUtils.formatCount("n/a"));
    }

    @Test
    public void chineseNumbers() {
        assertEquals("零", NumberFormatUtils.toChineseNumber(0));
        assertEquals("七", NumberFormatUtils.toChineseNumber(7));
        assertEquals("十二", NumberFormatUtils.toChineseNumber(12));
        assertEquals("二十", NumberFormatUtils.toChineseNumber(20));
        assertEquals("一百零五", NumberFormatUtils.toChineseNumber(105));
        assertEquals("一千零一十", NumberFormatUtils.toChineseNumber(1010));
    }

    @Test
    public void signPartsReverseAndJoin() {
        assertEquals("cba", NumberFormatUtils.strrev("abc"));
        assertEquals("", NumberFormatUtils.strrev(null));
        assertEquals("a_b_c", NumberFormatUtils.joinStr(java.util.Arrays.asList("a", "b", "c"), "_"));
    }
}
