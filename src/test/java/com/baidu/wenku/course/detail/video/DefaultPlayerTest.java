package com.baidu.wenku.course.detail.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.baidu.wenku.course.detail.video.view.DefaultPlayWatchListener;
import com.baidu.wenku.course.detail.video.view.RealVideoPlayerTest;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import component.toolkit.utils.App;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A course video from a local file plays, reports its progress each second and pauses. */
@RunWith(RobolectricTestRunner.class)
public class DefaultPlayerTest {
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        DefaultPlayer.instance = null;
        PlaybackControl.instance = null;
        App.getInstance().app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        DefaultPlayer.getInstance().release();
    }

    @Test
    public void localVideoPlaysReportsProgressAndPauses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        VideoEntity video = RealVideoPlayerTest.lesson(context, "lesson1", 0);
        DefaultPlayer player = DefaultPlayer.getInstance();
        player.addWatchListener(new DefaultPlayWatchListener() {
            @Override
            public void onVideoCompleted(VideoEntity entity) {
                events.add("playing");
            }

            @Override
            public void onVideoPrepared(VideoEntity entity) {
                events.add("paused");
            }

            @Override
            public void onPlayProgress(VideoEntity entity, long position, long duration, float fraction, int buffered) {
                events.add(position + "/" + duration);
            }
        });

        player.attachPlaylist(new PlayerView(context), Collections.singletonList(video), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        assertTrue(player.isPlaying());
        assertEquals("playing", events.get(0));
        assertTrue(events.toString(), events.contains("2/10"));

        player.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
        assertTrue(player.isPause());
        assertEquals("paused", events.get(events.size() - 1));
    }
}
