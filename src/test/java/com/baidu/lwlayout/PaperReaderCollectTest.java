package com.baidu.lwlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.bdlayout.layout.entity.WKBitmapStruct;
import com.baidu.wenku.bdreader.PageViewManager;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** A signed-in user collects the paper open in the thesis reader from the bar at the screen's foot. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaperReaderCollectTest {
    private final String xreaderJsonUrl0 = ApiUrls2.xreaderJsonDownloadUrl;
    private LocalServer server;
    private ActivityController<BDLwActivity> controller;
    private volatile String collected;

    @Before
    public void setUp() throws Exception {
        // an earlier reader's pages and late layout work are not this paper's
        Readers.forgetPaper();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.get().finish();
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(2000);
        }
        server.stop();
        ApiUrls2.xreaderJsonDownloadUrl = xreaderJsonUrl0;
        Readers.forgetPaper();
    }

    @Test
    public void collectAtTheFootCollectsThePaper() throws Exception {
        SignIn.as("reader");
        BDLwActivity activity = open();
        View decor = activity.getWindow().getDecorView();
        TextView collect = decor.findViewById(R.id.tv_collect);
        assertEquals("收藏", collect.getText().toString());
        // the bar sits at the screen's foot, under the paper's pages
        int[] at = new int[2];
        collect.getLocationInWindow(at);
        View pager = decor.findViewById(R.id.bdreader_list_pager);
        int[] pagerAt = new int[2];
        pager.getLocationInWindow(pagerAt);
        assertTrue(at[1] + " below " + (pagerAt[1] + pager.getHeight()), at[1] >= pagerAt[1] + pager.getHeight());
        assertTrue(at[1] + collect.getHeight() <= decor.getHeight());

        // the user taps it where it shows
        long down = SystemClock.uptimeMillis();
        int x = at[0] + collect.getWidth() / 2;
        int y = at[1] + collect.getHeight() / 2;
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        for (int i = 0; i < 1000 && !"已收藏".contentEquals(collect.getText()); i++) {
            idle();
        }
        assertEquals("lw7 1", collected);
        assertEquals("已收藏", collect.getText().toString());
    }

    /** Opens the paper "lw7" from its link, as the app's route does, and waits for its first page. */
    private BDLwActivity open() throws Exception {
        server = LocalServer.start(exchange -> {
            String uri = exchange.getRequestURI().toString();
            if (uri.contains("stlunwen/info")) {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"doc_id\":\"wk7\",\"page\":2,"
                        + "\"title\":\"A paper\"}}");
            } else if (uri.contains("stlunwen/collect")) {
                collected = uri.replaceAll(".*[?&]lunwenId=([^&]*).*", "$1") + " " + uri.replaceAll(".*[?&]type=([^&]*).*", "$1");
                LocalServer.reply(exchange, "{\"status\":{\"code\":0,\"msg\":\"\"},\"data\":{}}");
            } else if (uri.contains("nadownloadxreaderjson")) {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"json\":[\"" + server.url() + "pagefile\"],\"png\":[]}}");
            } else if (uri.contains("pagefile")) {
                LocalServer.reply(exchange, "[{\"body\":[{\"c\":\"Page 1\",\"t\":\"word\"}],\"page\":{\"pw\":640,\"ph\":800}},"
                        + "{\"body\":[{\"c\":\"Page 2\",\"t\":\"word\"}],\"page\":{\"pw\":640,\"ph\":800}}]");
            } else {
                LocalServer.reply(exchange, "{\"status\":{\"code\":404}}");
            }
        }).asService();
        ApiUrls2.xreaderJsonDownloadUrl = server.url() + "browse/interface/nadownloadxreaderjson?";
        Intent started = Readers.route("bdwkst://student/operation?type=214&lunWenId=lw7");
        assertNotNull(started);
        controller = Robolectric.buildActivity(BDLwActivity.class, started).setup();
        controller.windowFocusChanged(true);
        for (int i = 0; i < 1500 && PageViewManager.getInstance().getCachedBitmap(0) == null; i++) {
            idle();
        }
        WKBitmapStruct first = PageViewManager.getInstance().getCachedBitmap(0);
        assertNotNull(first);
        for (int i = 0; i < 50; i++) {
            idle();
        }
        return controller.get();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(10);
    }
}
