package com.baidu.student.taskbussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.student.localwenku.view.widget.WkBaseTab;
import com.baidu.student.main.view.activity.MainFragmentActivity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.TaskBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A task-center task of type 5 opens the main screen on its home tab and refreshes the task state. */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerImplTest {

    @Test
    public void operationTabTaskRoutesToHomeTab() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        TaskBase task = BusinessServiceHub.getInstance().getTaskService().getTask("5");
        task.execute();

        Intent started = shadowOf(main).getNextStartedActivity();
        while (started != null && !"com.baidu.action_main_tab".equals(started.getAction())) {
            started = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(MainFragmentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(WkBaseTab.positionMain, started.getIntExtra("tab", -2));
    }
}
