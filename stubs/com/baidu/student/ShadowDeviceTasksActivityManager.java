// Stand-in for a device's answer to ActivityManager.getRunningTasks: Robolectric's own activity
// manager shadow keeps all it does, but answers an empty task list, where a device answers the
// app's own task with its top activity. This one answers that task, its top activity the one on
// top: the last started of the app's resumed activities.
package com.baidu.student;

import android.app.Activity;
import android.app.ActivityManager;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

@Implements(ActivityManager.class)
public class ShadowDeviceTasksActivityManager extends ShadowActivityManager {

    @Implementation
    protected List<ActivityManager.RunningTaskInfo> getRunningTasks(int maxNum) {
        Activity top = null;
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            top = activity;
        }
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (top != null && maxNum > 0) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = top.getComponentName();
            tasks.add(task);
        }
        return tasks;
    }
}
