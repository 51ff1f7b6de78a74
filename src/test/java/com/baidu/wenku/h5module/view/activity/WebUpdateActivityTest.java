package com.baidu.wenku.h5module.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The web update screen downloads the package at the link it is opened with; cancelling finishes it. */
@RunWith(RobolectricTestRunner.class)
public class WebUpdateActivityTest {
    private LocalServer server;
    private volatile String requested;
    private ActivityController<WebUpdateActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            requested = exchange.getRequestURI().getPath();
            LocalServer.reply(exchange, "apk");
        });
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        ActivityStack.getInstance().finishAllActivity();
        server.stop();
    }

    @Test
    public void opensWithItsLinkAndDownloadsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebUpdateActivity.class);
        intent.putExtra(WebUpdateActivity.DOWNLOAD_URL, server.url() + "pkg/app.apk");
        intent.putExtra(WebUpdateActivity.CANCEL, true);
        controller = Robolectric.buildActivity(WebUpdateActivity.class, intent).setup();
        WebUpdateActivity activity = controller.get();
        assertEquals("极速下载中", activity.titleView.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (int i = 0; i < 1000 && requested == null; i++) {
            Thread.sleep(10);
        }
        assertEquals("/pkg/app.apk", requested);

        activity.leftButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
