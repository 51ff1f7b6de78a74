package com.baidu.wenku.newscanmodule.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;

/** A scanned or pasted invite code is checked with the service, and the inviter is shown in the bind dialog. */
@RunWith(RobolectricTestRunner.class)
public class InviteManagerTest {
    private LocalServer server;
    private volatile String request;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            request = URLDecoder.decode(exchange.getRequestURI() + " " + LocalServer.body(exchange), "UTF-8");
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"type\":1,"
                    + "\"windowInfo\":{\"title\":\"Join me\",\"sub_title\":\"gift\",\"button\":\"Accept\"},"
                    + "\"userInfo\":{\"name\":\"Lin\"}}}");
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void checkedCodeShowsTheInviter() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        InviteManager.getInstance().checkInvite(activity, "K7Q2", value -> { });
        Dialog dialog = null;
        for (int i = 0; i < 500 && !(dialog instanceof InviteBindDialog); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }

        assertTrue(String.valueOf(dialog), dialog instanceof InviteBindDialog);
        assertTrue(request, request.contains("K7Q2"));
        assertEquals("Lin", ((TextView) dialog.findViewById(R.id.invite_user_name)).getText().toString());
        assertEquals("Accept", ((TextView) dialog.findViewById(R.id.invite_btn_tv)).getText().toString());
    }

    @Test
    public void replyWithoutDataLetsTheFlowGoOn() throws Exception {
        server.stop();
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{\"status\":{\"code\":1}}")).asService();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Boolean[] result = new Boolean[1];
        InviteManager.getInstance().checkInvite(activity, "K7Q2", value -> result[0] = value);
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Boolean.TRUE, result[0]);
    }
}
