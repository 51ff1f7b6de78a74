package com.baidu.wenku.aicollectmodule.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.baidu.wenku.aicollectmodule.view.adapter.AiPageBItemAdapter;
import com.baidu.wenku.mydocument.online.view.CommonDocActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tools page keeps the service's tool list for its next opening, under its title; tapping a tool follows its route. */
@RunWith(RobolectricTestRunner.class)
public class AiPageActivityTest {
    private LocalServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        SharedPreferenceCache.getInstance(context).putString("ai_page_config_new", "");
        server = LocalServer.start(exchange -> LocalServer.reply(exchange,
                "{\"data\":{\"form_data\":{\"data\":[{\"name\":\"Scan\",\"route_url\":\"bdwkst://student/operation?type=103&fromCurrentVC=0\"}]}}}"))
                .asService();
    }

    @After
    public void tearDown() {
        server.stop();
        SharedPreferenceCache.getInstance(context).putString("ai_page_config_new", "");
    }

    @Test
    public void fetchedToolsShowOnNextOpeningAndRoute() throws Exception {
        Robolectric.buildActivity(AiPageActivity.class).setup();
        for (int i = 0; i < 500 && !SharedPreferenceCache.getInstance(context).getString("ai_page_config_new", "").contains("type=103"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AiPageActivity activity = Robolectric.buildActivity(AiPageActivity.class).setup().get();
        assertEquals(1, activity.itemAdapter.getItemCount());
        View title = Views.find(activity.getWindow().getDecorView(), "工具");
        int[] titleAt = new int[2];
        int[] listAt = new int[2];
        title.getLocationInWindow(titleAt);
        activity.recyclerView.getLocationInWindow(listAt);
        assertTrue(activity.recyclerView.getHeight() > 0 && listAt[1] >= titleAt[1] + title.getHeight());

        AiPageBItemAdapter.ItemHolder holder = activity.itemAdapter.onCreateViewHolder(activity.recyclerView, 0);
        activity.itemAdapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();

        assertEquals(CommonDocActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
