package com.baidu.student.main.view;

import static com.baidu.wenku.testing.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.student.main.R;
import com.baidu.wenku.h5module.view.activity.homerecommend.HomeRecommendHadesH5Activity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home tab's recommendations: its first page asks the server for documents and lists them; the
 * "see more" item after the list opens the recommend page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRecommendationsTest {

    @Test
    public void homeTabRequestsListsAndOpensMoreRecommendations() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        LocalServer server = LocalServer.start(exchange -> {
            String uri = exchange.getRequestURI().toString();
            if (uri.contains("bgk/strec/recommendations")) {
                asked.add(uri);
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"docLists\":["
                        + "{\"docId\":\"d1\",\"title\":\"Algebra notes\",\"type\":1,\"recommendType\":1}]}}");
            } else {
                LocalServer.reply(exchange, "{}");
            }
        }).asService();
        try {
            // the home page as the main tab bar creates it
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    BusinessServiceHub.getInstance().getPageFragmentHost().createHomeFragment()).commitNow();
            TextView title = null;
            for (int i = 0; i < 500 && title == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                title = find(host.getWindow().getDecorView(), "Algebra notes");
            }
            assertNotNull(title);
            assertEquals(1, asked.size());
            assertTrue(asked.get(0), asked.get(0).contains("recommend_type=1"));

            ((View) host.findViewById(R.id.see_more).getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(HomeRecommendHadesH5Activity.class.getName(), opened.getComponent().getClassName());
            assertEquals("tab_recommend_page", opened.getStringExtra("tab_recommend_page"));
        } finally {
            server.stop();
        }
    }
}
