package com.baidu.wenku.mydocument.online.view.mydayabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.student.R;
import com.baidu.student.localwenku.view.widget.WkBaseTab;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import contentserver.ContentServer;

/**
 * From the start (privacy consent accepted): a signed-in user's materials, opened from the user tab's row, show the
 * empty view until the user collects a feed item, which the list then shows when the user comes back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMaterialsTest {
    private final String server0 = ApiUrls.Urls.SERVER;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(new File("../stubs/contentserver/data"));
        ApiUrls.Urls.SERVER = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
        ApiUrls.Urls.SERVER = server0;
    }

    @Test
    public void collectedFeedItemIsListedAfterTheEmptyView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        idle();
        for (int i = 0; i < 5 && !screen.getClass().getName().endsWith("MainFragmentActivity"); i++) {
            screen = launch(shadowOf(screen).getNextStartedActivity()).get();
        }
        Activity main = screen;
        main.findViewById(R.id.tab_indicator).findViewById(R.id.tabs).findViewWithTag(WkBaseTab.positionUser).performClick();
        idle();
        main.findViewById(R.id.user_center_view_y).performClick();
        idle();
        SignIn.enter(ShadowDialog.getLatestDialog(), "materials-u1");
        View tools = null;
        for (int i = 0; i < 100 && tools == null; i++) {
            Thread.sleep(20);
            idle();
            tools = Views.find(main.getWindow().getDecorView(), "My collections");
        }
        while (!(tools instanceof RecyclerView)) {
            tools = (View) tools.getParent();
        }
        // the tool rows' list scrolls to the materials row, as the user does
        View row = null;
        for (int i = 0; i < ((RecyclerView) tools).getAdapter().getItemCount() && row == null; i++) {
            ((RecyclerView) tools).scrollToPosition(i);
            idle();
            row = Views.find(tools, "My materials");
        }
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops the screens started before the tap
        }
        row.performClick();
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(InformationListActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<?> controller = launch(opened);
        InformationListFragment list = (InformationListFragment) ((BaseMyDatabaseActivity) controller.get())
                .pagerAdapter.getItem(0);
        for (int i = 0; i < 100 && !list.mEmptyView.isShown(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(list.mEmptyView.isShown());

        // the feed's collect, as a feed page sends it
        AtomicReference<Object> collected = new AtomicReference<>();
        BusinessServiceHub.getInstance().getWenkuRouter().requestPermission("feed102", "1", true, new ResultCallback() {
            @Override
            public void onSuccess(int type, Object data) {
                collected.set(data);
            }

            @Override
            public void onError(int reason, Object data) {
            }
        });
        for (int i = 0; i < 100 && collected.get() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        controller.pause().resume();
        View title = null;
        for (int i = 0; i < 100 && title == null; i++) {
            Thread.sleep(20);
            idle();
            title = Views.find(list.recyclerView, "Five ways to learn new words faster");
        }
        assertNotNull(title);
        assertTrue(title.isShown() && !list.mEmptyView.isShown());
    }

    private static void idle() {
        // past the screens' guard against quick repeated taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }
}
