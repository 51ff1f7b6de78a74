package com.baidu.wenku.h5module.view.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An H5 page's clear header shows its white back button over the page top, and its bar's back button once the page scrolls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClearHeaderTest {

    @Test
    public void clearHeaderShowsWhiteBackThenBarBackAfterScroll() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CommonHadesH5HeaderView header = new CommonHadesH5HeaderView(activity);
        header.setNaviType("naviClear");
        header.setHeadAlpha0();
        // at the page top the white back button is fully drawn, the bar's one not at all
        assertEquals(1f, header.whiteBackButton.getAlpha(), 0f);
        assertEquals(255, header.whiteBackButton.getImageAlpha());
        assertEquals(0f, header.backButton.getAlpha(), 0f);

        // scrolled past the fade range the bar's back button is fully drawn
        header.onScrollChanged(0, header.scrollRange * 2);
        assertEquals(1f, header.backButton.getAlpha(), 0f);
        assertEquals(255, header.backButton.getImageAlpha());
        assertEquals(0f, header.whiteBackButton.getAlpha(), 0f);
    }
}
