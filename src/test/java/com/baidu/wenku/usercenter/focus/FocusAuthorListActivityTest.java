package com.baidu.wenku.usercenter.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.usercenter.focus.model.FocusMediumItemEntity;
import com.baidu.wenku.usercenter.focus.view.FocusAuthorListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Followed authors: the first page is asked of the service and its authors are listed. */
@RunWith(RobolectricTestRunner.class)
public class FocusAuthorListActivityTest {
    private LocalServer server;
    private volatile String asked;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void followedAuthorsAreListed() throws Exception {
        server = LocalServer.start(exchange -> {
            asked = exchange.getRequestURI().toString();
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"list\":["
                    + "{\"author_id\":\"a1\",\"author_name\":\"张老师\",\"subscribe_status\":\"1\",\"last_id\":\"11\"},"
                    + "{\"author_id\":\"a2\",\"author_name\":\"李老师\",\"subscribe_status\":\"1\",\"last_id\":\"12\"}]}}");
        }).asService();

        FocusAuthorListActivity activity = Robolectric.buildActivity(FocusAuthorListActivity.class).setup().get();
        for (int i = 0; i < 500 && activity.adapter.getFocusItems().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(asked, asked.contains("usersubscribelist"));
        assertEquals(2, activity.adapter.getFocusItems().size());
        assertEquals("李老师", activity.adapter.getFocusItems().get(1).getAuthorName());
    }

    /** A refresh that clears the list replaces the listed authors with the fresh ones. */
    @Test
    public void aClearingRefreshListsOnlyTheFreshAuthors() throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"list\":["
                + "{\"author_id\":\"a1\",\"author_name\":\"张老师\",\"subscribe_status\":\"1\",\"last_id\":\"11\"}]}}")).asService();
        FocusAuthorListActivity activity = Robolectric.buildActivity(FocusAuthorListActivity.class).setup().get();
        for (int i = 0; i < 500 && activity.adapter.getFocusItems().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 480, 2000);
        ArrayList<FocusMediumItemEntity> fresh = new ArrayList<>();
        fresh.add(new FocusMediumItemEntity("2", "a2", "1", "李老师", null, null, "12"));

        activity.adapter.setUpdateListData(fresh, true);
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 480, 2000);

        ArrayList<View> fresher = new ArrayList<>();
        ArrayList<View> older = new ArrayList<>();
        activity.recyclerView.findViewsWithText(fresher, "李老师", View.FIND_VIEWS_WITH_TEXT);
        activity.recyclerView.findViewsWithText(older, "张老师", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, fresher.size());
        assertEquals(0, older.size());
    }
}
