package com.baidu.searchbox.feed.widget.floating.time;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.baidu.searchbox.feed.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimerComponentTest {

    /** The timer is as big as its image, the shadow's blur and the ring's stroke, whatever room its parent offers. */
    @Test
    public void measuresToImageShadowAndStroke() {
        TimerComponent timer = new TimerComponent(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.seat_imageSize, "40px").addAttribute(R.attr.progressEdgeWidth, "4px").build());

        timer.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));

        assertEquals(59, timer.getMeasuredWidth());
        assertEquals(59, timer.getMeasuredHeight());
    }
}
