package com.baidu.wenku.mydocument.online.view.mydayabase;

import static com.baidu.wenku.testing.Views.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.student.base.helper.RouterUtils;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;
import java.util.function.Function;

/** My documents' video, audio and information lists, opened as the router opens them, list what the server keeps for the user. */
@RunWith(RobolectricTestRunner.class)
public class MyDatabaseListTest {
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Answers each request with what answer gives for its address, opens the page and waits for text. */
    private BaseMyDatabaseActivity open(Consumer<Activity> opener, Class<? extends BaseMyDatabaseActivity> page,
                                        Function<String, String> answer, String text) throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, answer.apply(exchange.getRequestURI().toString())))
                .asService();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        opener.accept(from);
        BaseMyDatabaseActivity list = (BaseMyDatabaseActivity) Robolectric.buildActivity(page,
                shadowOf(from).getNextStartedActivity()).setup().get();
        await(list, text);
        return list;
    }

    /** Waits until the page shown holds text; returns its view, or null. */
    private static TextView await(BaseMyDatabaseActivity list, String text) throws InterruptedException {
        TextView found = null;
        for (int i = 0; i < 500 && found == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            found = find(list.pager, text);
        }
        return found;
    }

    /** The video list's first page lists the collected courses, its bought page the bought videos (media type 0). */
    @Test
    public void videoListShowsCollectedThenBoughtCourses() throws Exception {
        BaseMyDatabaseActivity list = open(RouterUtils::routeVideoList, VideoListActivity.class, uri ->
                uri.contains("naapi/api/coursecollect") ? "{\"status\":{\"code\":0},\"data\":{\"total\":1,"
                        + "\"course_list\":[{\"courseHstrId\":\"c1\",\"title\":\"Calculus\",\"video_counts\":12,"
                        + "\"all_play_count\":300}]}}" : bought(uri, "mediatype=0"), "Calculus");
        TextView title = await(list, "Calculus");

        assertNotNull(title);
        assertNotNull(find((View) title.getParent(), "12节课"));
        list.pager.setCurrentItem(1);
        assertNotNull(await(list, "Lesson"));
    }

    /** The audio list's first page lists the audio the user listened to, its bought page the bought audio (media type 1). */
    @Test
    public void audioListShowsListenedThenBought() throws Exception {
        BaseMyDatabaseActivity list = open(RouterUtils::routeAudioList, AudioListActivity.class, uri ->
                uri.contains("action=get") ? "{\"data\":{\"audioList\":[{\"audioHstrId\":\"h1\",\"title\":\"Listen\","
                        + "\"thumbImg\":\"c.png\",\"router\":\"bdwkst://student/operation?type=1\",\"audioCounts\":3,"
                        + "\"allPlayCount\":9}]}}" : bought(uri, "mediatype=1"), "Listen");
        TextView title = await(list, "Listen");

        assertNotNull(title);
        assertNotNull(find((View) title.getParent(), "3节课"));
        list.pager.setCurrentItem(1);
        assertNotNull(await(list, "Lesson"));
    }

    /** The bought list of the given media type holds one lesson; other requests get nothing. */
    private static String bought(String uri, String mediaType) {
        return uri.contains("boughtcourses") && uri.contains(mediaType) ? "{\"status\":{\"code\":0,\"msg\":\"\"},"
                + "\"data\":{\"total\":1,\"list\":[{\"title\":\"Lesson\",\"router\":\"bdwkst://student/operation?type=1\"}]}}" : "{}";
    }

    @Test
    public void informationListShowsCollectedNews() throws Exception {
        BaseMyDatabaseActivity list = open(RouterUtils::routeInformationList, InformationListActivity.class, uri ->
                uri.contains("naapi/ststream/feedmycollect") ? "{\"status\":{\"code\":0},\"data\":{\"total\":1,"
                        + "\"list\":[{\"nid\":\"n1\",\"title\":\"Exam dates announced\",\"type\":0,"
                        + "\"newUrl\":\"https://example.org/n1\"}]}}" : "{}", "Exam dates announced");
        TextView title = await(list, "Exam dates announced");

        assertNotNull(title);
        // the row's check box shows only while the page is in select mode
        assertFalse(((View) title.getParent()).findViewById(R.id.item_checkbox_essay_item_young).isShown());
    }
}
