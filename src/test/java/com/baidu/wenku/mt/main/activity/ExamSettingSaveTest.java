package com.baidu.wenku.mt.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.mt.main.adapter.GoalAdapter;
import com.baidu.wenku.mt.main.fragment.ExamSettingFragment;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLDecoder;
import java.util.Calendar;

/** The exam setting page: a custom goal with the date picked on its wheels is saved to the service. */
@RunWith(RobolectricTestRunner.class)
public class ExamSettingSaveTest {
    private LocalServer server;
    private volatile String saved;
    private volatile boolean savedEvent;
    private final EventHandler handler = event -> savedEvent = true;

    @After
    public void tearDown() {
        EventDispatcher.getInstance().removeEventHandler(161, handler);
        if (server != null) {
            server.stop();
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void customGoalIsSavedWithPickedDate() throws Exception {
        server = LocalServer.start(exchange -> {
            String uri = URLDecoder.decode(exchange.getRequestURI() + " " + LocalServer.body(exchange), "UTF-8");
            if (uri.contains("getstudyplan")) {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"list\":["
                        + "{\"target\":\"考研\",\"planTimes\":[{\"date\":\"2027-12\",\"t\":1828000000}]},"
                        + "{\"target\":\"自定义\",\"planTimes\":[]}]}}");
            } else {
                saved = uri;
                LocalServer.reply(exchange, "{\"status\":{\"code\":0}}");
            }
        }).asService();
        EventDispatcher.getInstance().addEventHandler(161, handler);

        ExamSettingActivity activity = Robolectric.buildActivity(ExamSettingActivity.class).setup().get();
        ExamSettingFragment fragment = (ExamSettingFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> fragment.goalAdapter != null);
        assertNotNull(fragment.goalAdapter);

        // the last goal stands for a custom one: the date picker shows
        RecyclerView.ViewHolder custom = fragment.goalAdapter.onCreateViewHolder(fragment.goalList, 0);
        fragment.goalAdapter.onBindViewHolder(custom, 1);
        custom.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.timePicker.isShowing());

        fragment.targetInput.setText("教师资格证");
        fragment.confirmLayout.performClick();
        waitFor(() -> savedEvent);

        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        assertNotNull(saved);
        assertTrue(saved, saved.contains("addstudyplan"));
        assertTrue(saved, saved.contains("target=教师资格证"));
        assertTrue(saved, saved.contains("planTime=" + today.getTimeInMillis() / 1000));
        assertTrue(savedEvent);
    }

    @Test
    public void goalSpacingIsAddedOnceWhenThePageReloads() throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"list\":["
                + "{\"target\":\"考研\",\"planTimes\":[]},{\"target\":\"自定义\",\"planTimes\":[]}]}}")).asService();
        ActivityController<ExamSettingActivity> controller = Robolectric.buildActivity(ExamSettingActivity.class).setup();
        ExamSettingFragment fragment = (ExamSettingFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> fragment.goalAdapter != null);
        GoalAdapter first = fragment.goalAdapter;

        // leaving and coming back loads the goals again
        controller.pause().resume();
        waitFor(() -> fragment.goalAdapter != first);
        assertTrue(fragment.goalAdapter != first);
        assertEquals(1, fragment.goalList.getItemDecorationCount());
    }
}
