/*
 * Shared helpers for task handling: a VIP check on the stored config, a broadcast of a
 * caller-given string to listeners of the event dispatcher, and synchronous task execution.
 * TaskManagerImpl sends its membership, cancel and queue calls through here.
 */
package com.baidu.student.taskbussiness

import android.text.TextUtils
import com.baidu.wenku.base.config.WKConfig
import com.baidu.wenku.eventcomponent.Event
import com.baidu.wenku.eventcomponent.EventDispatcher
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.TaskBase
import com.baidu.wenku.uniformcomponent.utils.LogUtils2

/**
 * @ClassName TaskManager
 */
object TaskManager {
    fun isVipUser(): Boolean {
        // True only for the stored VIP types "1" and "2"; any other value, including null, gives
        // false.
        return TextUtils.equals("1", WKConfig.getInstance().userVipType) || TextUtils.equals("2", WKConfig.getInstance().userVipType)
    }


    /**
     * 通知h5 刷新
     */
    fun notifyH5Refresh(data: String) {
        EventDispatcher.getInstance().sendEvent(Event(115, data))
        LogUtils2.d("TaskManager", "notifyH5Refresh :data $data")
    }

    /**
     *
     * 分发任务
     */
    fun dispatchTask(task: TaskBase) {
        LogUtils2.d("TaskManager", "dispatchTask : ${task.taskName}")
        // Runs the task in the caller's call stack; nothing is queued or deferred here.
        task.execute()
    }
}
