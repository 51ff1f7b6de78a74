package com.baidu.wenku.feed.view;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreTagTextViewTest {

    /** Each tag is drawn as an image over its own characters, followed by the plain title. */
    @Test
    public void tagsCoverTheirOwnCharacters() {
        PreTagTextView view = new PreTagTextView(RuntimeEnvironment.getApplication());
        view.setContentAndTag("x", 0, null, "AB", "CDE");

        Spanned text = (Spanned) view.getText();
        assertEquals("ABCDEx", text.toString());
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(2, text.getSpanEnd(spans[0]));
        assertEquals(2, text.getSpanStart(spans[1]));
        assertEquals(5, text.getSpanEnd(spans[1]));
    }
}
