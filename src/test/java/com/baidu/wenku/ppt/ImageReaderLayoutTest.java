package com.baidu.wenku.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.baidu.wenku.ppt.view.activity.ImageReaderActivity;
import com.baidu.wenku.pptmodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** The image reader at phone size: its pages fill the screen, the back button at the top and the page bar at the bottom. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageReaderLayoutTest {

    @Test
    public void pagesFillTheScreenUnderTheBarsTheUserTaps() {
        Application app = RuntimeEnvironment.getApplication();
        BusinessServiceHub.getInstance().getBookListActions().removeBooks(app,
                Arrays.asList("http://127.0.0.1:9/p1.png", "http://127.0.0.1:9/p2.png"));
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<ImageReaderActivity> controller = Robolectric.buildActivity(ImageReaderActivity.class, started).setup();
        View content = controller.get().findViewById(android.R.id.content);
        View pager = controller.get().findViewById(R.id.image_reader_viewpager);
        View exit = controller.get().findViewById(R.id.image_reader_exit);
        View footer = controller.get().findViewById(R.id.image_reader_footer);
        View seekBar = controller.get().findViewById(R.id.image_reader_seek_bar);

        assertEquals(content.getHeight(), pager.getHeight());
        assertTrue(exit.isShown() && exit.getWidth() > 0 && exit.getHeight() > 0);
        assertEquals(0, ((View) exit.getParent()).getTop());
        assertEquals(content.getHeight(), footer.getBottom());
        assertTrue(seekBar.getWidth() > content.getWidth() / 2);
        controller.destroy();
    }
}
