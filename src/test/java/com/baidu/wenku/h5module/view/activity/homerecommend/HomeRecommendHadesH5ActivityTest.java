package com.baidu.wenku.h5module.view.activity.homerecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The recommend page asks the server for its tabs, gives each tab a page and opens the tab it was sent to. */
@RunWith(RobolectricTestRunner.class)
public class HomeRecommendHadesH5ActivityTest {
    private LocalServer server;

    @After
    public void tearDown() {
        ActivityStack.getInstance().finishAllActivity();
        server.stop();
    }

    @Test
    public void openedPageShowsTabsFromServerAndSelectsTheNamedOne() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        server = LocalServer.start(exchange -> {
            asked.add(exchange.getRequestURI() + " " + LocalServer.body(exchange));
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"tabs\":["
                    + "{\"id\":\"t1\",\"name\":\"Math\",\"url\":\"https://st.example/m.html\"},"
                    + "{\"id\":\"t2\",\"name\":\"Physics\",\"url\":\"https://st.example/p.html\"}]}}");
        }).asService();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeRecommendHadesH5Activity.class)
                .putExtra("title", "Recommended").putExtra(HomeRecommendHadesH5Activity.DEFAULT_TAB_NAME, "Physics");

        HomeRecommendHadesH5Activity page = Robolectric.buildActivity(HomeRecommendHadesH5Activity.class, intent).setup().get();
        for (int i = 0; i < 500 && page.mViewPager.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, page.mViewPager.getAdapter().getCount());
        assertEquals(1, page.mViewPager.getCurrentItem());
        assertEquals("Recommended", page.mTitle.getText().toString());
        assertTrue(asked.toString(), asked.get(0).contains("bgk/strec/doclist") && asked.get(0).contains("onlyTab=1"));
    }
}
