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

/** My documents' video and information lists, opened as the router opens them, list what the server keeps for the user. */
@RunWith(RobolectricTestRunner.class)
public class MyDatabaseListTest {
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Answers requests to path with body (others with an empty object), opens the page and waits for text. */
    private TextView open(Consumer<Activity> opener, Class<? extends BaseMyDatabaseActivity> page, String path,
                          String body, String text) throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange,
                exchange.getRequestURI().toString().contains(path) ? body : "{}")).asService();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        opener.accept(from);
        BaseMyDatabaseActivity list = (BaseMyDatabaseActivity) Robolectric.buildActivity(page,
                shadowOf(from).getNextStartedActivity()).setup().get();
        TextView found = null;
        for (int i = 0; i < 500 && found == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            found = find(list.pager, text);
        }
        return found;
    }

    @Test
    public void videoListShowsCollectedCourses() throws Exception {
        TextView title = open(RouterUtils::routeVideoList, VideoListActivity.class,
                "naapi/api/coursecollect", "{\"status\":{\"code\":0},\"data\":{\"total\":1,"
                + "\"course_list\":[{\"courseHstrId\":\"c1\",\"title\":\"Calculus\",\"video_counts\":12,"
                + "\"all_play_count\":300}]}}", "Calculus");

        assertNotNull(title);
        assertNotNull(find((View) title.getParent(), "12节课"));
    }

    @Test
    public void informationListShowsCollectedNews() throws Exception {
        TextView title = open(RouterUtils::routeInformationList, InformationListActivity.class,
                "naapi/ststream/feedmycollect", "{\"status\":{\"code\":0},\"data\":{\"total\":1,"
                + "\"list\":[{\"nid\":\"n1\",\"title\":\"Exam dates announced\",\"type\":0,"
                + "\"newUrl\":\"https://example.org/n1\"}]}}", "Exam dates announced");

        assertNotNull(title);
        // the row's check box shows only while the page is in select mode
        assertFalse(((View) title.getParent()).findViewById(R.id.item_checkbox_essay_item_young).isShown());
    }
}
