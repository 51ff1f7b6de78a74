package com.baidu.wenku.rememberword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.wenku.rememberword.activity.ReciteWordActivity;
import com.baidu.wenku.rememberword.activity.WordPlanSettingActivity;
import com.baidu.wenku.rememberword.widget.WheelView;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Plan settings for a new plan: the wheel shows daily counts; confirming creates it with the one chosen on the service, finds its id in the user's plans and starts reciting. */
@RunWith(RobolectricTestRunner.class)
public class WordPlanSettingActivityTest {
    private LocalServer server;
    private final List<String> queries = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            String query = exchange.getRequestURI().toString();
            queries.add(query);
            if (query.contains("myplanlist")) {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"myplan\":{\"list\":["
                        + "{\"planId\":\"4\",\"myplanId\":\"mp4\"},{\"planId\":\"5\",\"myplanId\":\"mp5\"}]}}}");
            } else {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{}}");
            }
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void confirmCreatesPlanAndStartsReciting() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the word list's add-plan button opens it
        BusinessServiceHub.getInstance().getReaderLauncher().startWordPlanSetting(host, "CET-4", "300", "12", "5");
        ActivityController<WordPlanSettingActivity> controller = Robolectric.buildActivity(WordPlanSettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        WordPlanSettingActivity activity = controller.get();
        WheelView wheel = activity.findViewById(R.id.wv_choose);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < wheel.getListSize(); i++) {
            rows.append(wheel.getItemText(i)).append(' ');
        }
        assertEquals("10 15 20 25 30 ", rows.toString());
        // drag the wheel up one row: from 15 a day to 20
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN
                    ? wheel.unitHeight * 3 : wheel.unitHeight * 2, 0));
        }
        activity.findViewById(R.id.btn_confirm).performClick();

        Intent recite = null;
        for (int i = 0; i < 500 && recite == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            recite = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        String update = queries.get(0);
        assertTrue(update, update.contains("naapi/recitewd/update") && update.contains("planId=5")
                && update.contains("act=1") && update.contains("speed=20"));
        assertEquals(ReciteWordActivity.class.getName(), recite.getComponent().getClassName());
        assertTrue(recite.getExtras().toString(), recite.getExtras().toString().contains("mp5"));
        assertTrue(activity.isFinishing());
        controller.destroy();
    }
}
