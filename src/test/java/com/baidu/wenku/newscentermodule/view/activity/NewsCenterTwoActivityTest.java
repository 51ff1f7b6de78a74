package com.baidu.wenku.newscentermodule.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.newscentermodule.NewsCenterService;
import com.baidu.wenku.newscentermodule.view.fragment.NoticeFragment;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.WenkuBusinessManager;
import com.baidu.wenku.uniformservicecomponent.IAppService;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The news centre, opened as the app opens it: a signed-in user's notices are fetched, stored and listed newest first; one opens its route. */
@RunWith(RobolectricTestRunner.class)
public class NewsCenterTwoActivityTest {
    private LocalServer server;
    private volatile String form;
    private final List<String> routed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Context context = LocalServer.registerAppService();
        ServiceLocator.getInstance().register(Proxy.newProxyInstance(IAppService.class.getClassLoader(),
                new Class[]{IAppService.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getAppContext":
                            return context;
                        case "getCommonParamsMap":
                            return new HashMap<String, String>();
                        case "route":
                            routed.add((String) args[1]);
                            return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                        default:
                            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                }));
        FlowManager.init(new FlowConfig.Builder(context).build());
        LocalServer.registerLifecycle();
        // this test's own sign-in, through the sign-in dialog
        SignIn.as("news-u17");
        BusinessServiceHub.getInstance().setWenkuBusinessManager((WenkuBusinessManager) Proxy.newProxyInstance(
                WenkuBusinessManager.class.getClassLoader(), new Class[]{WenkuBusinessManager.class}, (proxy, method, args) -> null));
        long now = System.currentTimeMillis() / 1000;
        server = LocalServer.start(exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("bgk/api/getmsg")) {
                form = URLDecoder.decode(LocalServer.body(exchange), "UTF-8");
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"new_time\":\"" + now + "\",\"msg_list\":["
                        + "{\"id\":\"n17a\",\"msg_id\":\"m17a\",\"msg_title\":\"Older notice\",\"send_time\":" + (now - 200)
                        + ",\"msg_end_time\":" + (now + 86400) + ",\"route_url\":\"wenku://open?type=1\"},"
                        + "{\"id\":\"n17b\",\"msg_id\":\"m17b\",\"msg_title\":\"Newer notice\",\"send_time\":" + (now - 100)
                        + ",\"msg_end_time\":" + (now + 86400) + ",\"route_url\":\"wenku://open?type=2\"}]}}");
            } else {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{}}");
            }
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
        BusinessServiceHub.getInstance().setWenkuBusinessManager(null);
    }

    @Test
    public void noticesFetchedListedAndOpened() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new NewsCenterService().startTimer(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        ActivityController<NewsCenterTwoActivity> controller = Robolectric.buildActivity(NewsCenterTwoActivity.class, opened).setup();
        NewsCenterTwoActivity activity = controller.get();
        activity.setDefaultItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        NoticeFragment notices = (NoticeFragment) activity.fragments.get(1);
        for (int i = 0; i < 500 && notices.adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(form, form.contains("is_login=1"));
        assertEquals(2, notices.adapter.getItemCount());
        assertEquals("Newer notice", notices.adapter.getList().get(0).msgTitle);

        RecyclerView.ViewHolder holder = notices.adapter.onCreateViewHolder(notices.recyclerView, 0);
        notices.adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();
        assertEquals("[wenku://open?type=1&fromtype=116]", routed.toString());
        controller.destroy();
    }
}
