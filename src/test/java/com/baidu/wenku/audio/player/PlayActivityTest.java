package com.baidu.wenku.audio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.wenku.audio.detail.AudioDetailActivity;
import com.baidu.wenku.audio.player.bean.PlayQueueListEntity;
import com.baidu.wenku.audio.player.manager.MediaPlayManager;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import contentserver.ContentServer;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;


/** The player as a catalog row opens it: the course queue is built and the tapped part plays. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    private static final String INFO = "{\"status\":{\"code\":0},\"data\":{\"courseId\":\"a1\","
            + "\"courseInfo\":{\"courseHstrId\":\"a1\",\"courseTitle\":\"Poems\",\"courseStatus\":2,\"audioCounts\":\"2\"},"
            + "\"payInfo\":{\"isPaid\":false,\"price\":\"9.9\"},"
            + "\"shopInfo\":{\"shopId\":\"s1\",\"shopName\":\"Shop\"}}}";
    private static final String CATALOG = "{\"status\":{\"code\":0},\"data\":{\"totalPage\":1,\"list\":["
            + "{\"videoHstrId\":\"v1\",\"title\":\"Part 1\",\"freeViewFlag\":0,\"url\":\"http://127.0.0.1:1/v1.mp3\"},"
            + "{\"videoHstrId\":\"v2\",\"title\":\"Part 2\",\"freeViewFlag\":0,\"url\":\"http://127.0.0.1:1/v2.mp3\"}]}}";
    private static final String REC = "{\"status\":{\"code\":0},\"data\":[{\"courseHstrId\":\"a2\",\"courseTitle\":\"More\"}]}";

    @Test
    public void tappedPartOfTheCoursePlaysFromItsQueue() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AudioPlayerManager.getInstance().audioData = null;
        LocalServer server = LocalServer.start(exchange -> {
            String path = exchange.getRequestURI().getPath();
            String reply = "{}";
            if (path.contains(ApiUrls.Urls.audioInfoPath.replace("?", ""))) {
                reply = INFO;
            } else if (path.contains(ApiUrls.Urls.audioCatalogPath.replace("?", ""))) {
                reply = CATALOG;
            } else if (path.contains(ApiUrls.Urls.audioRecPath.replace("?", ""))) {
                reply = REC;
            }
            LocalServer.reply(exchange, reply);
        }).asService();
        Intent intent = new Intent(app, PlayActivity.class).putExtra("course_id", "a1").putExtra("click_audio_id", "v2");
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        PlayActivity activity = controller.get();
        try {
            // the part's details and the play list come in separate answers, each marking the data ready
            for (int i = 0; i < 1000 && !(activity.isDataReady && "Part 2".contentEquals(activity.mAudioNameTV.getText())); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            PlayQueueListEntity queue = AudioPlayerManager.getInstance().audioData;
            assertNotNull(queue);
            assertEquals(2, queue.audios.size());
            assertEquals("a1", AudioPlayerManager.getInstance().getCurrentAudioId());
            // the tapped part, not the first, is what the player holds
            assertEquals(1, MediaPlayManager.getInstance().getCurrentAudioPosition());
            assertEquals("v2", MediaPlayManager.getInstance().getPlayingAudio().mAudioId);
            assertEquals("Part 2", activity.mAudioNameTV.getText().toString());
        } finally {
            MediaPlayManager.getInstance().stop();
            controller.destroy();
            server.stop();
        }
    }

    /** The content server's sample course: a tapped row of its detail's catalog plays the part's sound file. */
    @Test
    public void samplePartTappedInTheDetailPlaysItsSoundFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AudioPlayerManager.getInstance().audioData = null;
        String server0 = ApiUrls.Urls.SERVER;
        ContentServer server = ContentServer.start(new File("../stubs/contentserver/data"));
        ApiUrls.Urls.SERVER = server.url();
        AudioDetailActivity.startAudioDetailActivity(app, "au001");
        ActivityController<AudioDetailActivity> detail = Robolectric.buildActivity(AudioDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        ActivityController<PlayActivity> controller = null;
        try {
            for (int i = 0; i < 500 && detail.get().mItemList == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
            detail.get().mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            controller = Robolectric.buildActivity(PlayActivity.class, shadowOf(detail.get()).getNextStartedActivity()).setup();
            PlayActivity activity = controller.get();
            for (int i = 0; i < 500 && !"Part 1: Spring".contentEquals(activity.mAudioNameTV.getText()); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Part 1: Spring", activity.mAudioNameTV.getText().toString());
            String url = MediaPlayManager.getInstance().getPlayingAudio().mUrl;
            assertEquals(server.url() + "files/media/lesson.wav", url);
            HttpURLConnection sound = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, sound.getResponseCode());
            sound.disconnect();
        } finally {
            MediaPlayManager.getInstance().stop();
            if (controller != null) {
                controller.destroy();
            }
            detail.destroy();
            server.stop();
            ApiUrls.Urls.SERVER = server0;
        }
    }
}
