package com.baidu.wenku.mydocument.online.view;

import static com.baidu.wenku.testing.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.main.presenter.MyDocNavigator;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** My documents, opened from the user center: its recent tab lists the documents the server's reading history names. */
@RunWith(RobolectricTestRunner.class)
public class YoungRecentDocTest {

    @Test
    public void recentTabListsReadingHistory() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        LocalServer server = LocalServer.start(exchange -> {
            String uri = exchange.getRequestURI().toString();
            if (uri.contains("user/interface/jiaoyusession")) {
                asked.add(uri);
                LocalServer.reply(exchange, "{\"data\":{\"doc9\":{\"title\":\"Physics review\",\"type\":\"pdf\","
                        + "\"time\":1700000000,\"pageNum\":3}}}");
            } else {
                LocalServer.reply(exchange, "{}");
            }
        }).asService();
        try {
            // this test's own sign-in, through the sign-in dialog
            SignIn.as("reader");
            Activity userCenter = Robolectric.buildActivity(Activity.class).setup().get();
            new MyDocNavigator(null).openYoungMyDoc(null, userCenter, 86);
            Intent started = shadowOf(userCenter).getNextStartedActivity();
            YoungMyDocActivity docs = Robolectric.buildActivity(YoungMyDocActivity.class, started).setup().get();

            docs.findViewById(R.id.ll_top_recent).performClick();
            TextView title = null;
            for (int i = 0; i < 500 && title == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                title = find(docs.viewPager, "Physics review");
            }
            assertEquals(2, docs.viewPager.getCurrentItem());
            assertTrue(docs.recentTab.isSelected());
            assertNotNull(title);
            assertTrue(asked.size() > 0);
        } finally {
            server.stop();
        }
    }
}
