package com.baidu.wenku.newscanmodule.main.wordmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.baidu.wenku.mydocument.online.view.CommonDocActivity;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.findanswer.detail.view.activity.FindAsCatalogActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

/** What the scanner does with a recognized text that is no web link. */
@RunWith(RobolectricTestRunner.class)
public class UrlOpenerTest {
    private Application app;
    private Activity activity;
    private LocalServer server;
    private String form;
    private boolean succeeded;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).create().get();
        app = activity.getApplication();
        shadowOf(app).clearNextStartedActivities();
        server = LocalServer.start(exchange -> {
            form = URLDecoder.decode(LocalServer.body(exchange), "UTF-8");
            LocalServer.reply(exchange, "{\"data\":{\"total\":1,\"answers\":[{\"answer_id\":\"a9\",\"title\":\"Physics 8\"}]}}");
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bookBarcodeOpensTheAnswerFoundForIt() throws Exception {
        UrlOpener.getInstance().openUrl(activity, "9780306406157", new ParamsBaseListener() {
            @Override
            public void onSuccess(int status, Object obj) {
                succeeded = true;
            }

            @Override
            public void onError(int errCode, Object obj) {
            }
        });
        for (int i = 0; i < 500 && !succeeded; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(form.contains("query=9780306406157"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FindAsCatalogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("a9", started.getStringExtra("bookId"));
    }

    @Test
    public void scannedOperationLinkOpensItsConfiguredRoute() {
        // what WKApplication registers: the scan-link router
        SharedPreferenceCache.getInstance(app).putString("gaokao_scan_router_config",
                "{\"config_url_pre\":\"https://gk.example/scan\",\"config_list\":[{\"config_param_name\":\"p\","
                        + "\"config_param_value\":\"score\",\"config_router\":\"bdwkst://student/operation?type=103&fromCurrentVC=0\"}]}");
        UrlOpener.getInstance().openUrl(activity, "https://gk.example/scan?p=score", null);

        assertEquals(CommonDocActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteCodeIsHandedToTheMainScreen() {
        final String[] code = new String[1];
        EventHandler handler = new EventHandler() {
            @Override
            public void onEvent(Event event) {
                code[0] = (String) event.getData();
            }
        };
        EventDispatcher.getInstance().addEventHandler(129, handler);
        try {
            String text = Base64.encodeToString("{\"from\":\"wkst\",\"inviteCode\":\"K7Q2\"}".getBytes(), Base64.NO_WRAP);
            UrlOpener.getInstance().openUrl(activity, text, null);
        } finally {
            EventDispatcher.getInstance().removeEventHandler(129, handler);
        }

        assertEquals("K7Q2", code[0]);
        assertTrue(activity.isFinishing());
    }
}
