/*
 * Reacts to SDK status changes for one registered task link. A registered status stores the link's
 * taskInfo string in shared preferences under key_bd_task_info, while an unregistered or finished
 * status blanks that entry. A finished status or any error also clears the manager's lastTaskInfo
 * snapshot. Every other status is only passed to the manager's log.
 */
package com.baidu.taskcomponent.taskhand;

import com.baidu.bdtask.callback.TaskCallback;
import com.baidu.bdtask.ctrl.model.TaskStatus;
import com.baidu.bdtask.model.info.TaskInfo;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

class TaskStatusListener implements TaskCallback {

    private final TaskHandManager taskHandManager;
    /**
     * The raw taskInfo query value this listener was created for, not the SDK's parsed TaskInfo.
     */
    private final String taskInfoString;

    TaskStatusListener(TaskHandManager taskHandManager, String taskInfoString) {
        this.taskHandManager = taskHandManager;
        this.taskInfoString = taskInfoString;
    }

    @Override
    public void onStatusChanged(TaskInfo taskInfo, TaskStatus taskStatus) {
        TaskHandManager.logFrom(taskHandManager, "BDTaskHandManager", "get new taskStatus:" + taskStatus);
        if (taskStatus.isRegistered()) {
            // Uses the static context that TaskHandManager.init stores.
            SharedPreferenceCache.getInstance(TaskHandManager.mContext).putString("key_bd_task_info", taskInfoString);
            TaskHandManager.logFrom(taskHandManager, "BDTaskHandManager",
                "status : " + "isRegistered" + taskInfo.getActionId());
        }

        if (taskStatus.isUnRegistered()) {
            SharedPreferenceCache.getInstance(TaskHandManager.mContext).putString("key_bd_task_info", "");
            TaskHandManager.logFrom(taskHandManager, "BDTaskHandManager",
                "status : " + "isUnRegistered");
        }
        // Each check is a separate if, so a status carrying several flags, such as running and
        // completed, runs every matching branch.
        if (taskStatus.isRunning()) {
            TaskHandManager.logFrom(taskHandManager, "BDTaskHandManager",
                "status : " + "isRunning");
            if (taskStatus.isCompleted()) {
                TaskHandManager.logFrom(taskHandManager, "BDTaskHandManager",
                    "status : " + "isCompleted");
            }
        }
        if (taskStatus.isFinished()) {
            SharedPreferenceCache.getInstance(TaskHandManager.mContext).putString("key_bd_task_info", "");
            // Clearing the snapshot lets a later link with identical task state be reported as new
            // by handleUri.
            taskHandManager.clearTaskInfo();
            TaskHandManager.logFrom(taskHandManager, "BDTaskHandManager",
                "status : " + "isFinished");
        }
        if (taskStatus.isCompleted()) {
            TaskHandManager.logFrom(taskHandManager, "BDTaskHandManager", "statue: isCompleted ");
        }
        if (taskStatus.isInited()) {
            TaskHandManager.logFrom(taskHandManager, "BDTaskHandManager", "statue: isInited ");
        }
        if (taskStatus.isEmpty()) {
            TaskHandManager.logFrom(taskHandManager, "BDTaskHandManager", "statue: isEmpty ");
        }
    }

    @Override
    public void onError(TaskInfo taskInfo, int code, String message) {
        // An error resets the snapshot but leaves the stored preference entry as it was.
        taskHandManager.clearTaskInfo();
        TaskHandManager.logFrom(taskHandManager, "BDTaskHandManager",
            "[debug]error:" + message);
    }
}
