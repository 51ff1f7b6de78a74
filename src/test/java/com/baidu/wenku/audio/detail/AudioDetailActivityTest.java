package com.baidu.wenku.audio.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.wenku.audio.detail.adapter.AudioRecomHolder;
import com.baidu.wenku.audio.detail.model.entity.CatalogInfo;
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


/** The audio detail screen as a course card opens it: info, catalog and recommendations from the server. */
@RunWith(RobolectricTestRunner.class)
public class AudioDetailActivityTest {

    private static final String INFO = "{\"status\":{\"code\":0},\"data\":{\"courseId\":\"a1\","
            + "\"courseInfo\":{\"courseHstrId\":\"a1\",\"courseTitle\":\"Poems\",\"courseStatus\":2,\"audioCounts\":\"2\"},"
            + "\"payInfo\":{\"isPaid\":false,\"price\":\"9.9\"},"
            + "\"shopInfo\":{\"shopId\":\"s1\",\"shopName\":\"Shop\"}}}";
    private static final String CATALOG = "{\"status\":{\"code\":0},\"data\":{\"totalPage\":1,\"list\":["
            + "{\"videoHstrId\":\"v1\",\"title\":\"Part 1\",\"freeViewFlag\":0},"
            + "{\"videoHstrId\":\"v2\",\"title\":\"Part 2\",\"freeViewFlag\":2}]}}";
    private static final String REC = "{\"status\":{\"code\":0},\"data\":[{\"courseHstrId\":\"a2\",\"courseTitle\":\"More\"}]}";

    @Test
    public void loadedCourseListsCatalogDetailShopAndRecommendations() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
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
        ActivityController<AudioDetailActivity> controller = Robolectric.buildActivity(AudioDetailActivity.class,
                new Intent(app, AudioDetailActivity.class).putExtra("audioId", "a1")).setup();
        AudioDetailActivity activity = controller.get();
        try {
            awaitItems(activity);
            // two catalog rows, detail, shop, recommendation header and one recommendation
            assertEquals(6, activity.mItemList.size());
            assertEquals("v2", ((CatalogInfo) activity.mItemList.get(1).mData).videoHstrId);
            // the tabs start at the catalog, the detail row and the recommendation header
            int[] tabs = activity.presenter.getTabPositions();
            assertEquals(2, tabs[1]);
            assertEquals(4, tabs[2]);
            // not paid: the buy button shows the price
            assertEquals("¥9.9立即购买", activity.buyButton.getText().toString());
        } finally {
            controller.destroy();
            server.stop();
        }
    }

    /** The content server's sample course recommends the sample's other audios, last the third. */
    @Test
    public void sampleCourseRecommendsTheOtherAudiosOfTheContentServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String server0 = ApiUrls.Urls.SERVER;
        ContentServer server = ContentServer.start(new File("../stubs/contentserver/data"));
        ApiUrls.Urls.SERVER = server.url();
        AudioDetailActivity.startAudioDetailActivity(app, "au001");
        ActivityController<AudioDetailActivity> controller = Robolectric.buildActivity(AudioDetailActivity.class,
                shadowOf((Application) app).getNextStartedActivity()).setup();
        AudioDetailActivity activity = controller.get();
        try {
            awaitItems(activity);
            // the last row is the last recommended audio, shown with its title
            int last = activity.mItemList.size() - 1;
            activity.mRecyclerView.scrollToPosition(last);
            shadowOf(Looper.getMainLooper()).idle();
            AudioRecomHolder holder = (AudioRecomHolder) activity.mRecyclerView.findViewHolderForAdapterPosition(last);
            assertNotNull(holder);
            assertEquals("English listening, first steps", holder.mTitleView.getText().toString());
        } finally {
            controller.destroy();
            server.stop();
            ApiUrls.Urls.SERVER = server0;
        }
    }

    /** A tap on the buy button before the course has loaded leaves the page open. */
    @Test
    public void buyTappedBeforeTheCourseLoadsKeepsThePageOpen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocalServer server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{}")).asService();
        ActivityController<AudioDetailActivity> controller = Robolectric.buildActivity(AudioDetailActivity.class,
                new Intent(app, AudioDetailActivity.class).putExtra("audioId", "a1")).setup();
        try {
            controller.get().buyButton.performClick();
            assertFalse(controller.get().isFinishing());
        } finally {
            controller.destroy();
            server.stop();
        }
    }

    /** Runs the main looper until the course's rows are loaded. */
    private static void awaitItems(AudioDetailActivity activity) throws InterruptedException {
        for (int i = 0; i < 500 && activity.mItemList == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.mItemList);
    }
}
