package com.baidu.wenku.usercenter.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.student.R;
import com.baidu.student.localwenku.view.widget.WkBaseTab;
import com.baidu.wenku.book.bookshop.view.activity.BookShopActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.Views;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * From the start (privacy consent accepted): the user tab lists the tool rows of the service's
 * scene stAppNewUserCenterConfig, and a tap on a row opens the screen its route names.
 */
@RunWith(RobolectricTestRunner.class)
public class UserToolsTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            if (LocalServer.body(exchange).contains("stAppNewUserCenterConfig")) {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0,\"msg\":\"\"},\"data\":{\"items\":{\"stAppNewUserCenterConfig\":"
                        + "{\"result\":{\"items\":[{\"data\":{\"mybag\":{\"title\":\"Tools\",\"items\":[{\"itemID\":\"shop\","
                        + "\"title\":\"Shelf of books\",\"platform\":\"1\",\"routeUrl\":\"bdwkst://student/operation?type=153\"}]}}}]}}}}}");
            } else {
                LocalServer.reply(exchange, "{\"status\":{\"code\":1,\"msg\":\"\"}}");
            }
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sceneRowsShowAndOpenTheirScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        idle();
        for (int i = 0; i < 5 && !screen.getClass().getName().endsWith("MainFragmentActivity"); i++) {
            screen = launch(shadowOf(screen).getNextStartedActivity());
        }
        Activity main = screen;
        main.findViewById(R.id.tab_indicator).findViewById(R.id.tabs).findViewWithTag(WkBaseTab.positionUser).performClick();
        View row = null;
        for (int i = 0; i < 100 && row == null; i++) {
            Thread.sleep(20);
            idle();
            row = Views.find(main.getWindow().getDecorView(), "Shelf of books");
        }
        assertNotNull(row);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops the screens started before the tap
        }
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(BookShopActivity.class.getName(), opened.getComponent().getClassName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }
}
