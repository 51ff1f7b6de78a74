package com.baidu.wenku.ppt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.ppt.view.activity.ImageReaderActivity;
import com.baidu.wenku.pptmodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Pages handed to the image reader open as a pager of images whose page count and seek bar follow the page shown. */
@RunWith(RobolectricTestRunner.class)
public class ImageReaderActivityTest {

    @Test
    public void pagesOpenAsImagesAndTheCountFollowsThePage() {
        Application app = RuntimeEnvironment.getApplication();
        BusinessServiceHub.getInstance().getBookListActions().removeBooks(app,
                Arrays.asList("http://127.0.0.1:9/p1.png", "http://127.0.0.1:9/p2.png", "http://127.0.0.1:9/p3.png"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageReaderActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<ImageReaderActivity> controller = Robolectric.buildActivity(ImageReaderActivity.class, started).setup();
        ViewPager pager = controller.get().findViewById(R.id.image_reader_viewpager);
        SeekBar seekBar = controller.get().findViewById(R.id.image_reader_seek_bar);
        TextView pageNum = controller.get().findViewById(R.id.image_reader_page_num);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, seekBar.getMax());
        assertEquals(app.getString(R.string.ppt_num, 1, 3), pageNum.getText().toString());

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.ppt_num, 3, 3), pageNum.getText().toString());
        assertEquals(2, seekBar.getProgress());
        controller.destroy();
    }
}
