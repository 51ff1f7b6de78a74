package com.baidu.wenku.paywizardservicecomponent.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.wenku.paywizardservicecomponent.R;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The reader's pay panel for a document: login first, then an order that the service refuses stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ReaderPayViewTest {
    private LocalServer server;
    private final List<String> paths = new ArrayList<>();
    private final List<String> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            synchronized (paths) {
                paths.add(exchange.getRequestURI().getPath());
            }
            LocalServer.reply(exchange, exchange.getRequestURI().getPath().contains("Trade")
                    ? "{\"status\":{\"code\":5,\"msg\":\"doc off shelf\"}}" : "{\"status\":{\"code\":1}}");
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private boolean orderSent() {
        synchronized (paths) {
            return paths.stream().anyMatch(p -> p.contains("Trade"));
        }
    }

    @Test
    public void docPayAsksLoginThenShowsTheRefusal() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReaderPayView view = new ReaderPayView(activity, new ReaderPayView.ReaderPayListener() {
            @Override
            public void onLoginRequired(Activity a, int source) {
                seen.add("login " + source);
            }

            @Override
            public void onPaySuccess() {
                seen.add("paid");
            }
        });
        activity.setContentView(view);
        view.setCurrentPrice("3.0", "3.0", "d1", "", "reader");

        view.findViewById(R.id.reader_pay_confirm_btn).performClick();
        assertEquals("[login 14]", seen.toString());
        assertFalse(orderSent());

        SignIn.as(activity, "reader");
        view.findViewById(R.id.reader_pay_confirm_btn).performClick();
        for (int i = 0; i < 500 && !"doc off shelf".equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("doc off shelf", ShadowToast.getTextOfLatestToast());
        assertEquals("[login 14]", seen.toString());
    }
}
