package com.baidu.wenku.aicollectmodule.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.baidu.wenku.aicollectmodule.view.adapter.AiPageBItemAdapter;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.IAppService;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The tools page keeps the service's tool list for its next opening; tapping a tool follows its route. */
@RunWith(RobolectricTestRunner.class)
public class AiPageActivityTest {
    private LocalServer server;
    private Context context;
    private final List<String> routes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = LocalServer.registerAppService();
        LocalServer.registerLifecycle();
        ServiceLocator.getInstance().register(Proxy.newProxyInstance(IAppService.class.getClassLoader(),
                new Class[]{IAppService.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getAppContext":
                            return context;
                        case "getCommonParamsMap":
                            return new HashMap<String, String>();
                        case "route":
                            routes.add((String) args[1]);
                            return null;
                        default:
                            return null;
                    }
                }));
        SharedPreferenceCache.getInstance(context).putString("ai_page_config_new", "");
        server = LocalServer.start(exchange -> LocalServer.reply(exchange,
                "{\"data\":{\"form_data\":{\"data\":[{\"name\":\"Scan\",\"route_url\":\"bdwkst://student/operation?type=7\"}]}}}"))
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
        for (int i = 0; i < 500 && SharedPreferenceCache.getInstance(context).getString("ai_page_config_new", "").isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AiPageActivity activity = Robolectric.buildActivity(AiPageActivity.class).setup().get();
        assertEquals(1, activity.itemAdapter.getItemCount());

        AiPageBItemAdapter.ItemHolder holder = activity.itemAdapter.onCreateViewHolder(activity.recyclerView, 0);
        activity.itemAdapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();

        assertEquals("[bdwkst://student/operation?type=7]", routes.toString());
    }
}
