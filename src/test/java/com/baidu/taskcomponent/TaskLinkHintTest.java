package com.baidu.taskcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.bdtask.TaskManager;
import com.baidu.student.R;
import com.baidu.student.main.view.activity.MainFragmentActivity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A task link (the task centre's share or a web page) opens the main screen: the task is taken
 * from the link, its hint shows above the tabs, and the open-app task counts at once.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskLinkHintTest {

    private static MainFragmentActivity open(String type, String id, String actionId) {
        String task = "{\"id\":\"" + id + "\",\"actionId\":\"" + actionId + "\",\"type\":1,\"token\":\"t\","
                + "\"taskRule\":{\"repeat\":1,\"uniq\":0}}";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bdwkst://student/operation?type=" + type
                + "&pagetype=X&taskInfo=" + Uri.encode(task)));
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String hint(MainFragmentActivity activity) {
        ViewGroup container = activity.findViewById(R.id.task_hint_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        return ((TextView) container.getChildAt(container.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void openAppTaskShowsHintAndFinishes() {
        MainFragmentActivity activity = open("501", "434", "9501");

        assertEquals("任务已完成", hint(activity));
        assertTrue(TaskManager.INSTANCE.getTaskState("9501").getTaskStatus().isFinished());
        // a finished task is no longer kept for the next start
        assertEquals("", SharedPreferenceCache.getInstance(RuntimeEnvironment.getApplication())
                .getString("key_bd_task_info", null));
    }

    @Test
    public void collectTaskShowsHintAndWaitsForTheCollect() {
        MainFragmentActivity activity = open("502", "435", "9502");

        assertEquals("任务进行中，完成后即可领取奖励", hint(activity));
        assertTrue(TaskManager.INSTANCE.getTaskState("9502").getTaskStatus().isRegistered());
        assertTrue(SharedPreferenceCache.getInstance(RuntimeEnvironment.getApplication())
                .getString("key_bd_task_info", "").contains("9502"));
    }
}
