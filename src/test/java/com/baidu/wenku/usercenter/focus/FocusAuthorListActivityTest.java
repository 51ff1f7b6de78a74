package com.baidu.wenku.usercenter.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.usercenter.focus.view.FocusAuthorListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
