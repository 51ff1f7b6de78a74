package com.baidu.bdtask

import android.app.Activity
import com.baidu.bdtask.callback.TaskCallback
import com.baidu.bdtask.ctrl.SubTaskState
import com.baidu.bdtask.ctrl.TaskStateManager
import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.framework.debug.TraceSwitch
import com.baidu.bdtask.event.EventBus
import com.baidu.bdtask.framework.event.EventSink
import com.baidu.bdtask.framework.image.ImageLoader2
import com.baidu.bdtask.framework.utils.AsyncExecutor
import com.baidu.bdtask.model.info.TaskInfo
import com.baidu.bdtask.service.task.event.DefaultTaskEventHandler
import com.baidu.bdtask.service.task.event.TaskEventHandler
import com.baidu.bdtask.utils.UniqueId
import java.lang.ref.WeakReference

/**
 * The task framework's entry: registers the tasks handed over by schemes, counts their actions
 * against their rules and tells the callbacks each change. INSTANCE is the process-wide manager;
 * its registry (itself unless replaced) holds the tasks.
 */
class TaskManager {
    companion object {
        @JvmField
        val INSTANCE: TaskManager = TaskManager()

        val instance: TaskManager
            @JvmName("shared") get() = INSTANCE

        fun getInstance(): TaskManager = INSTANCE

        /** The manager once a config is given, else null. */
        fun get(): TaskManager? = if (INSTANCE.config != null) INSTANCE else null

        fun stateManagerOf(taskManager: TaskManager): TaskStateManager = taskManager.stateManager

        fun addAction(actionId: String) = INSTANCE.getRegistry().addAction(actionId)

        fun addUniqueAction(actionId: String, uniqueKey: String) =
            INSTANCE.getRegistry().addUniqueAction(actionId, uniqueKey)

        /** Where the task views' events go: the process-wide manager's registry. */
        fun taskEventDispatcher(): TaskManager = INSTANCE.getRegistry()

        fun findTaskStateByActionId(actionId: String, callback: ActionCallback) {
            callback.onTaskState(INSTANCE.getRegistry().findStateOfAction(actionId))
        }
    }

    private val stateManager = TaskStateManager()
    private var registry: TaskManager = this
    private var config: SdkConfig? = null
    private var curActivity: WeakReference<Activity>? = null

    fun getRegistry(): TaskManager = registry

    fun setRegistry(registry: TaskManager) {
        this.registry = registry
    }

    fun init(config: SdkConfig) {
        this.config = config
        AsyncExecutor.Logger.enabled = config.isDebugMode
        TraceSwitch.instance.setup(config.isDebugMode)
    }

    fun getEventSink(): EventSink? = config?.eventRecorder

    fun getImageLoader(): ImageLoader2? = config?.httpClient

    /** The handler that the task views hand their button events to. */
    fun getTaskEventHandler(): TaskEventHandler = DefaultTaskEventHandler()

    /** Tells the listeners of the task under this key that the event happened. */
    fun addEvent(taskSingleKey: String, eventId: UniqueId) = EventBus.dispatchBySingleKey(taskSingleKey, eventId)

    fun unregister(actionId: String, unRegisterMsg: String) {
        AsyncExecutor.execute { "unregister:$actionId $unRegisterMsg" }
        unregisterAction(actionId)
    }

    fun setCurrentActivity(activity: Activity) {
        curActivity = WeakReference(activity)
    }

    fun registerTask(rawTaskStr: String?, callback: TaskCallback?) {
        val taskInfo = TaskInfo.parse(rawTaskStr)
        if (taskInfo == null) {
            AsyncExecutor.debug("registerTask: not a task:$rawTaskStr")
            return
        }
        registerTask(taskInfo, callback)
    }

    fun registerRawTask(rawTaskStr: String?, callback: TaskCallback) = getRegistry().registerTask(rawTaskStr, callback)

    fun addRawTask(rawTaskStr: String?) = getRegistry().registerTask(rawTaskStr, null)

    /**
     * A task registered again while it still counts keeps its progress and gains the callback;
     * one that finished or was cancelled starts over.
     */
    fun registerTask(taskInfo: TaskInfo, callback: TaskCallback?) {
        val status = synchronized(this) {
            val old = stateManager.findState(taskInfo.singleKey)
            if (old != null && old.taskStatus.isEnable) {
                old.addCallback(callback)
                old.taskStatus
            } else {
                stateManager.register(taskInfo, callback)
                stateManager.findState(taskInfo.singleKey)!!.taskStatus.also {
                    it.curStatus = TaskStatus.STATUS_REGISTERED
                }
            }
        }
        stateManager.onStatusChanged(taskInfo, status)
    }

    fun findTaskState(taskIds: Array<String>): TaskState? =
        stateManager.findByFilter { it.id in taskIds }?.let { snapshot(it) }

    fun getCurActiveTaskState(): TaskState? = stateManager.findByFilter()?.let { snapshot(it) }

    /** The state of the first of the action ids that names a task; an empty state when none does. */
    fun getTaskState(vararg actionIds: String): TaskState {
        for (actionId in actionIds) {
            findStateOfAction(actionId)?.let { return it }
        }
        return TaskState(null, TaskStatus(curStatus = TaskStatus.STATUS_EMPTY))
    }

    fun runTasks(callback: ActionCallback, vararg actionIds: String) {
        for (actionId in actionIds) {
            callback.onTaskState(findStateOfAction(actionId))
        }
    }

    fun addAction(actionId: String) {
        count(actionId) { it.addAction(); true }
    }

    fun addUniqueAction(actionId: String, uniqueKey: String) {
        count(actionId) { it.addUniqueAction(uniqueKey) }
    }

    fun isDuplicate(actionId: String, duplicateId: String): Boolean =
        stateOfAction(actionId)?.taskStatus?.process?.isDuplicate(duplicateId) ?: false

    fun markDuplicate(actionId: String, duplicateId: String) {
        stateOfAction(actionId)?.taskStatus?.process?.markDuplicate(duplicateId)
    }

    fun addTaskCallback(actionId: String, callback: TaskCallback) {
        stateOfAction(actionId)?.addCallback(callback)
    }

    fun addCallback(actionId: String, callback: TaskCallback) = getRegistry().addTaskCallback(actionId, callback)

    /** Cancels the task of this action: its callbacks hear it unregistered, then it is dropped. */
    fun cancelAction(actionId: String) {
        val state = stateOfAction(actionId) ?: return
        state.taskStatus.curStatus = TaskStatus.STATUS_UNREGISTERED
        stateManager.onStatusChanged(state.taskInfo, state.taskStatus)
        stateManager.clearTask(state.taskInfo)
        stateManager.removeTask(state.taskInfo)
    }

    fun unregisterAction(actionId: String) = getRegistry().cancelAction(actionId)

    fun clearAction(actionId: String) {
        stateOfAction(actionId)?.let { stateManager.clearTask(it.taskInfo) }
    }

    fun removeTask(actTaskId: String) {
        stateManager.findTaskInfoByActTaskId(actTaskId)?.let { stateManager.removeTask(it) }
    }

    fun findStateOfAction(actionId: String): TaskState? = stateOfAction(actionId)?.let { snapshot(it) }

    private fun stateOfAction(actionId: String): SubTaskState? =
        stateManager.findTaskInfoByActionIdIndex(actionId)?.let { stateManager.findState(it.singleKey) }

    /**
     * Counts one action of a task that still counts; the first counted action sets it running,
     * the one that reaches its rule sets it finished. Callbacks hear each counted action.
     */
    private fun count(actionId: String, add: (com.baidu.bdtask.ctrl.model.TaskProcess) -> Boolean) {
        val state = stateOfAction(actionId) ?: return
        val status = synchronized(this) {
            val status = state.taskStatus
            if (!status.isEnable || !add(status.process)) return
            status.curStatus = if (status.process.isReached()) TaskStatus.STATUS_FINISHED else TaskStatus.STATUS_RUNNING
            status
        }
        AsyncExecutor.execute { "addAction:$actionId ${state.taskInfo} $status" }
        stateManager.onStatusChanged(state.taskInfo, status)
    }

    private fun snapshot(state: SubTaskState): TaskState =
        TaskState(state.taskInfo.deepCopy(), state.taskStatus.deepCopy())
}
