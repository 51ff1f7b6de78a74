package com.baidu.wenku.onlineclass.detail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.ctjservicecomponent.CtjServiceAdapter;
import com.baidu.wenku.ctjservicecomponent.wyna.nlog.NLog;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.Map;

/** The online class detail page loads the class named by its bookId; its show event goes to the statistics service. */
@RunWith(RobolectricTestRunner.class)
public class OnlineClassDetailActivityTest {
    private LocalServer server;
    private volatile String query;
    private ActivityController<OnlineClassDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            if (query == null) {
                query = exchange.getRequestURI().toString();
            }
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"answer_id\":\"b1\",\"answer_name\":\"Calculus\","
                    + "\"pages\":\"2\",\"fm_url\":\"http://127.0.0.1:1/c.png\",\"answer_urls\":[\"http://127.0.0.1:1/p1.png\",\"http://127.0.0.1:1/p2.png\"]}}");
        }).asService();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
        WKConfig.getInstance().ctjSwitchOn = false;
        CtjManager.sInstance = null;
    }

    private OnlineClassDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineClassDetailActivity.class)
                .putExtra(OnlineClassDetailActivity.BOOK_ID, "b1");
        controller = Robolectric.buildActivity(OnlineClassDetailActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void detailShowsTheClassFromTheService() throws Exception {
        OnlineClassDetailActivity activity = open();
        TextView title = activity.findViewById(R.id.find_answer_detail_title);
        for (int i = 0; i < 500 && !"Calculus".contentEquals(title.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(query, query.contains("answer_id=b1"));
        assertEquals("Calculus", title.getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void showEventReachesTheRegisteredStatistics() throws Exception {
        // What WKApplication registers, and the ctj switch the config sync turns on
        assertTrue(ServiceLocator.getInstance().getStatisticsService() instanceof CtjServiceAdapter);
        WKConfig.getInstance().ctjSwitchOn = true;
        CtjManager.sInstance = null;

        open();

        Field trackers = NLog.class.getDeclaredField("trackers");
        trackers.setAccessible(true);
        Object wenku = ((Map<String, Object>) trackers.get(null)).get("wenku");
        Field queue = wenku.getClass().getDeclaredField("queue");
        queue.setAccessible(true);
        Map<String, Object> record = ((LinkedList<Map<String, Object>>) queue.get(wenku)).getLast();
        assertEquals("find_answer_scan_detail_show", record.get("act"));
        assertEquals(50020, record.get("act_id"));
        assertEquals("b1", record.get("type1"));
    }
}
