package com.baidu.wenku.newscentermodule.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.mydocument.online.view.CommonDocActivity;
import com.baidu.wenku.newscentermodule.view.fragment.NoticeFragment;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLDecoder;

/** The news centre, opened as the app opens it: a signed-in user's notices are fetched, stored and listed newest first; one opens its route. */
@RunWith(RobolectricTestRunner.class)
public class NewsCenterTwoActivityTest {
    private LocalServer server;
    private volatile String form;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(context).build());
        // this test's own sign-in, through the sign-in dialog
        SignIn.as("news-u17");
        long now = System.currentTimeMillis() / 1000;
        server = LocalServer.start(exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("bgk/api/getmsg")) {
                form = URLDecoder.decode(LocalServer.body(exchange), "UTF-8");
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"new_time\":\"" + now + "\",\"msg_list\":["
                        + "{\"id\":\"n17a\",\"msg_id\":\"m17a\",\"msg_title\":\"Older notice\",\"send_time\":" + (now - 200)
                        + ",\"msg_end_time\":" + (now + 86400) + ",\"route_url\":\"bdwkst://student/operation?type=103\"},"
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
    }

    @Test
    public void noticesFetchedListedAndOpened() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getSyncTimer().startTimer(host);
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
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonDocActivity.class.getName(), page.getComponent().getClassName());
        controller.destroy();
    }
}
