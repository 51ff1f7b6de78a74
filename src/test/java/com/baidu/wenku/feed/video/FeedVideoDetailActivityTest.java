package com.baidu.wenku.feed.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.baidu.wenku.course.detail.fragment.VideoPlayFragment;
import com.baidu.wenku.feed.R;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.Views;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedVideoDetailActivityTest {
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** A feed video opens with its loaded title and source, and the course player above them. */
    @Test
    public void detailShowsTheVideo() throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange,
                exchange.getRequestURI().getPath().contains("videodetail")
                        ? "{\"status\":{\"code\":0},\"data\":{\"id\":\"v7\",\"title\":\"Ohm's law in ten minutes\","
                        + "\"site\":\"Physics room\",\"date\":\"05-01\",\"is_col\":\"0\",\"loc\":\"http://127.0.0.1/v7.mp4\"}}"
                        : "{\"status\":{\"code\":0},\"data\":{}}")).asService();
        Intent intent = FeedVideoDetailActivity.newInstance(RuntimeEnvironment.getApplication(), "v7");
        FeedVideoDetailActivity activity = Robolectric.buildActivity(FeedVideoDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 500 && Views.find(root, "Physics room") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull(Views.find(root, "Ohm's law in ten minutes"));
        assertNotNull(Views.find(root, "Physics room"));
        Fragment player = activity.getSupportFragmentManager().findFragmentById(R.id.fl_feed_video_content);
        assertTrue(String.valueOf(player), player instanceof VideoPlayFragment);
    }

    /** A detail reply whose video has no id ends the loading, so the page does not spin forever. */
    @Test
    public void detailWithoutIdStopsLoading() throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange,
                "{\"status\":{\"code\":0},\"data\":{\"id\":\"\",\"title\":\"Ohm's law\"}}")).asService();
        Intent intent = FeedVideoDetailActivity.newInstance(RuntimeEnvironment.getApplication(), "v7");
        FeedVideoDetailActivity activity = Robolectric.buildActivity(FeedVideoDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && activity.loadingView.loadingView.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(View.GONE, activity.loadingView.loadingView.getVisibility());
    }
}
