package com.baidu.wenku.usercenter.main.view.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** The user centre's sign entry shows only while the service's sign-in switch is on ("1" or "2"). */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTopViewSignTest {
    private LocalServer server;
    private String enabled0;

    @After
    public void tearDown() {
        WKConfig.getInstance().signinEnabled = enabled0;
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void signEntryFollowsSwitch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{}")).asService();
        enabled0 = WKConfig.getInstance().signinEnabled;

        // as the config sync sets it from the service's "signin" section
        WKConfig.getInstance().signinEnabled = "2";
        assertEquals(View.VISIBLE, new UserCenterTopView(context).signView.getVisibility());

        WKConfig.getInstance().signinEnabled = "0";
        assertEquals(View.GONE, new UserCenterTopView(context).signView.getVisibility());
    }
}
