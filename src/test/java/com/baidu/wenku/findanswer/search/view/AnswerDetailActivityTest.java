package com.baidu.wenku.findanswer.search.view;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The answer detail page opened without url params closes instead of crashing. */
@RunWith(RobolectricTestRunner.class)
public class AnswerDetailActivityTest {

    @Test
    public void openedWithoutUrlParamsCloses() {
        AnswerDetailActivity page = Robolectric.buildActivity(AnswerDetailActivity.class).setup().get();
        assertTrue(page.isFinishing());
    }
}
