package com.baidu.wenku.course.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.course.R;
import com.baidu.wenku.course.detail.view.CourseDetailActivity;
import com.baidu.wenku.course.detail.view.IndicatorView;
import com.baidu.wenku.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** The course detail screen's tabs show a course that the server answered before they were made. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTabsTest {

    private static final String COURSE = "{\"status\":{\"code\":0},\"data\":{\"course\":{"
            + "\"payinfo\":{\"isPaid\":false,\"coursePrice\":1990},"
            + "\"courseSelfInfo\":{\"courseTitle\":\"Algebra\",\"courseHstrId\":\"c1\"},"
            + "\"videoList\":[{\"videoTitle\":\"Lesson 1\",\"videoHstrId\":\"v1\",\"freeViewFlag\":1},"
            + "{\"videoTitle\":\"Lesson 2\",\"videoHstrId\":\"v2\",\"freeViewFlag\":0}]}}}";

    @Test
    public void courseAnsweredBeforeTheTabsShowsInThem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocalServer server = LocalServer.start(exchange -> LocalServer.reply(exchange,
                exchange.getRequestURI().getPath().contains("nacourseinfo") ? COURSE : "{}")).asService();
        Intent intent = new Intent(app, CourseDetailActivity.class).putExtra("courseId", "c1");
        // only created: the pager makes its tabs at its first layout, after the screen is shown
        ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(CourseDetailActivity.class, intent).create();
        CourseDetailActivity activity = controller.get();
        try {
            for (int i = 0; i < 500 && activity.data.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, activity.data.size());
            assertNull(activity.videoListFragment.getView());

            controller.start().resume().visible();
            shadowOf(Looper.getMainLooper()).idle();

            RecyclerView videos = activity.videoListFragment.getView().findViewById(R.id.course_recycler);
            assertEquals(2, videos.getAdapter().getItemCount());
            TextView title = activity.introFragment.getView().findViewById(R.id.tv_title);
            assertEquals("Algebra", title.getText().toString());
        } finally {
            controller.destroy();
            server.stop();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void indicatorWidthLeavesTheBarThin() {
        IndicatorView tabs = new IndicatorView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.indicator_width, "40dp").build());
        tabs.setData(Arrays.asList("Intro", "Videos"));
        tabs.layout(0, 0, 360, 44);
        Bitmap bitmap = Bitmap.createBitmap(360, 44, Bitmap.Config.ARGB_8888);
        tabs.draw(new Canvas(bitmap));
        // the bar under the first tab is 2px high, so 4px above the bottom stays clear
        assertNotEquals(Color.parseColor("#292929"), bitmap.getPixel(90, 40));
        assertEquals(Color.parseColor("#292929"), bitmap.getPixel(90, 43));
    }
}
