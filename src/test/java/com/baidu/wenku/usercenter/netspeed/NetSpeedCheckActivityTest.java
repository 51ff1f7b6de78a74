package com.baidu.wenku.usercenter.netspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.netspeed.view.activity.NetSpeedCheckActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;

/** The speed check downloads the configured check address and shows the current and average speed, then ends. */
@RunWith(RobolectricTestRunner.class)
public class NetSpeedCheckActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = LocalServer.start(exchange -> {
            exchange.sendResponseHeaders(200, 5 * 4096);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 5; i++) {
                    out.write(new byte[4096]);
                    out.flush();
                    Thread.sleep(60);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // the address the app config hands on (AppConfigModel)
        SharedPreferenceCache.getInstance(context).putString("net_check_url", server.url() + "check");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void checkShowsSpeedsAndEnds() throws Exception {
        ActivityController<NetSpeedCheckActivity> controller = Robolectric.buildActivity(NetSpeedCheckActivity.class).setup();
        NetSpeedCheckActivity activity = controller.get();
        activity.startButton.performClick();
        assertEquals("检测中...", activity.startButton.getText().toString());
        for (int i = 0; i < 500 && !"开始检测".equals(activity.startButton.getText().toString()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("开始检测", activity.startButton.getText().toString());
        assertTrue(activity.netTypeView.getText().toString().startsWith("网络类型："));
        assertTrue(activity.curSpeedView.getText().toString(), activity.curSpeedView.getText().toString().endsWith("KB/S"));
        assertTrue(activity.avrSpeedView.getText().toString(), activity.avrSpeedView.getText().toString().startsWith("平均速度："));
        controller.destroy();
    }

    /** The title bar's back button during a test ends the download before the whole answer is read. */
    @Test
    public void backButtonEndsTheDownload() throws Exception {
        LocalServer slow = LocalServer.start(exchange -> {
            exchange.sendResponseHeaders(200, 100 * 4096);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 100; i++) {
                    out.write(new byte[4096]);
                    out.flush();
                    Thread.sleep(50);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (java.io.IOException e) {
                // the app stopped reading
            }
        });
        SharedPreferenceCache.getInstance(RuntimeEnvironment.getApplication()).putString("net_check_url", slow.url() + "check");
        ActivityController<NetSpeedCheckActivity> controller = Robolectric.buildActivity(NetSpeedCheckActivity.class).setup();
        try {
            NetSpeedCheckActivity activity = controller.get();
            activity.startButton.performClick();
            for (int i = 0; i < 500 && activity.checker.stats.byteCount == 0; i++) {
                Thread.sleep(10);
            }
            assertTrue(activity.checker.stats.byteCount > 0);
            activity.findViewById(R.id.backbutton).performClick();
            for (int i = 0; i < 150 && !activity.checker.stats.finished; i++) {
                Thread.sleep(10);
            }
            assertTrue(activity.checker.stats.finished);
            assertTrue(String.valueOf(activity.checker.stats.byteCount), activity.checker.stats.byteCount < 100 * 4096);
        } finally {
            controller.pause().stop().destroy();
            slow.stop();
        }
    }
}
