package com.baidu.student.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HtmlUtilsTest {

    @Test
    public void unescapesEntityOfAnswerText() {
        assertEquals("Tom & Jerry", HtmlUtils.unescapeHtml("Tom &amp; Jerry"));
        assertEquals("a < b", HtmlUtils.unescapeHtml("a &lt; b"));
        assertEquals("plain", HtmlUtils.unescapeHtml("plain"));
        assertEquals("", HtmlUtils.unescapeHtml(""));
    }
}
