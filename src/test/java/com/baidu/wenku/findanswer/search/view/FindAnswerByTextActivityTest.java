package com.baidu.wenku.findanswer.search.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The text search page, recreated on rotation, keeps a single search input. */
@RunWith(RobolectricTestRunner.class)
public class FindAnswerByTextActivityTest {

    @Test
    public void recreatedPageKeepsOneSearchInput() {
        ActivityController<FindAnswerByTextActivity> controller = Robolectric.buildActivity(FindAnswerByTextActivity.class).setup();
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FindAnswerByTextFragment).count());
        controller.destroy();
    }
}
