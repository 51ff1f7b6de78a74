package com.baidu.wenku.h5module.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/** The common H5 page loads the link it is opened with into its web view. */
@RunWith(RobolectricTestRunner.class)
public class CommonH5ActivityTest {
    private ActivityController<CommonH5Activity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        ActivityStack.getInstance().finishAllActivity();
    }

    @Test
    public void opensWithItsLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonH5Activity.class);
        intent.putExtra("title", "Help");
        intent.putExtra("url", "https://st.example/help.html");
        controller = Robolectric.buildActivity(CommonH5Activity.class, intent).setup();
        assertEquals("https://st.example/help.html", shadowOf(controller.get().webView).getLastLoadedUrl());
    }

    /** A page that starts loading is not covered by the error view. */
    @Test
    public void pageStartLeavesErrorViewHidden() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonH5Activity.class);
        intent.putExtra("url", "https://st.example/help.html");
        controller = Robolectric.buildActivity(CommonH5Activity.class, intent).setup();
        CommonH5Activity page = controller.get();
        page.onPageStart(page.webView);
        assertEquals(View.GONE, page.emptyView.getVisibility());
    }

    /** The exchange-VIP title button asks the vip mutex check; a user who may not open vip by exchange gets the renewal notice. */
    @Test
    public void exchangeVipRefusedShowsRenewal() throws Exception {
        SignIn.as("reader");
        LocalServer server = LocalServer.start(exchange ->
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"canOpenVip\":false}}")).asService();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonH5Activity.class);
            intent.putExtra("url", "https://st.example/vip.html");
            controller = Robolectric.buildActivity(CommonH5Activity.class, intent).setup();
            CommonH5Activity page = controller.get();
            page.titleRightClickType = CommonH5Activity.TITLE_RIGHT_TYPE_OPEN_EXCHANGE_VIP;

            page.headerBtnListener.onRightTextClick();
            for (int i = 0; i < 500 && page.renewalView == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(page.renewalView);
        } finally {
            server.stop();
        }
    }
}
