package com.baidu.wenku.course.detail.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.course.R;
import com.baidu.wenku.course.detail.video.DefaultPlayer;
import com.baidu.wenku.course.detail.video.PlaybackControl;
import com.baidu.wenku.course.detail.video.VideoEntity;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import component.toolkit.utils.App;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The course player lists its lessons; a tap plays a free lesson, a lesson that must be bought stays shut. */
@RunWith(RobolectricTestRunner.class)
public class RealVideoPlayerTest {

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
    public void lessonListPlaysTappedLessonButNotALockedOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RealVideoPlayer player = new RealVideoPlayer(activity);
        activity.setContentView(player, new ViewGroup.LayoutParams(1080, 1920));
        List<VideoEntity> lessons = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            lessons.add(lesson(activity, "lesson" + i, i == 2 ? 2 : 0));
        }

        player.play(lessons, 0);
        RecyclerView list = player.findViewById(R.id.rv_video_list_container);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(0, DefaultPlayer.getInstance().getCurrentIndex());

        tap(list, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DefaultPlayer.getInstance().getCurrentIndex());

        tap(list, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DefaultPlayer.getInstance().getCurrentIndex());
    }

    @Test
    public void fullScreenMovesProgressLineToLandscapeRowAndBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerContainer container = new VideoPlayerContainer(activity);
        activity.setContentView(container);
        container.play(Collections.singletonList(lesson(activity, "whole", 0)), 0);
        RealVideoPlayer player = container.findViewById(R.id.fl_real_player);
        View line = player.findViewById(R.id.pv_progress_line);
        ViewGroup row = (ViewGroup) player.findViewById(R.id.tv_split).getParent();
        Configuration config = new Configuration(activity.getResources().getConfiguration());

        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.getWindow().getDecorView().dispatchConfigurationChanged(config);
        assertSame(activity.findViewById(android.R.id.content), player.getParent());
        assertSame(((ViewGroup) player.findViewById(R.id.ll_bottom_operate)).getChildAt(0), line.getParent());

        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        activity.getWindow().getDecorView().dispatchConfigurationChanged(config);
        assertSame(container, player.getParent());
        assertSame(line, row.getChildAt(2));
    }

    @SuppressWarnings("unchecked")
    private static void tap(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    /** A lesson whose video is a local file that the media player shadow knows (10 s long). */
    public static VideoEntity lesson(Context context, String name, int freeViewFlag) throws Exception {
        File file = new File(context.getCacheDir(), name + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        Uri uri = Uri.fromFile(file);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(10000, 0));
        VideoEntity video = new VideoEntity();
        video.setUrl(uri.toString());
        video.setWkId(name);
        video.setMediaTitle(name);
        video.setFreeViewFlag(freeViewFlag);
        return video;
    }
}
