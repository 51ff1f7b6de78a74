/*
 * Keeps one SubTaskState per task in a TaskStateMap keyed by singleKey, and relays status and
 * error events to the callbacks stored for that key. register builds a starting TaskStatus from
 * the task rule and adds it to the map. Lookups go through the map by key, action id or act task
 * id. One fair lock shared by every instance guards register, copy and both event relays; the
 * other lookups and removals use the map without it.
 */
package com.baidu.bdtask.ctrl

import com.baidu.bdtask.callback.TaskCallback
import com.baidu.bdtask.ctrl.model.TaskProcess
import com.baidu.bdtask.ctrl.model.TaskStateMap
import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.framework.redux.ReduxState
import com.baidu.bdtask.model.info.TaskInfo
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * 主要用作批量管理单个任务的状态
 */
class TaskStateManager : TaskCallback, ReduxState<TaskStateManager> {

    companion object {
        /**
         * A companion field, so managers and their copies all contend on this one fair lock
         * (longest waiter first).
         */
        private val mainLock: ReentrantLock = ReentrantLock(true)

        private fun getLock(): ReentrantLock {
            return mainLock
        }
    }

    /**
     * Reassigned only on the new instance inside copy.
     */
    private var stateMap: TaskStateMap = TaskStateMap()

    /**
     * 注册任务，主要是把状态置为初始状态
     */
    fun register(taskInfo: TaskInfo, callback: TaskCallback?) {
        val taskLock = getLock()
        taskLock.lock()
        try {
            // The starting progress is derived from the task's rule.
            val taskStatus =
                TaskStatus(process = TaskProcess.fromTaskRule(taskInfo.taskRule))
            val taskState = SubTaskState(taskInfo, taskStatus, callback)
            stateMap.addState(taskState)
        } finally {
            taskLock.unlock()
        }
    }

    /**
     * 清除任务，主要是释放资源等
     */
    fun clearTask(taskInfo: TaskInfo) {
        // Unlike removeTask, the entry stays in the map and only clear is called; nothing happens
        // for an unknown key.
        findState(taskInfo.singleKey)?.clear()
    }

    private fun getCallbacks(taskInfo: TaskInfo): Set<TaskCallback?>? {
        return stateMap.getStateBySingleKey(taskInfo.singleKey)?.getCallbacks()
    }

    fun copy(): TaskStateManager {
        getLock().withLock {
            val newMgr = TaskStateManager()
            // Built while holding the lock, so no register or event relay runs during the copy.
            newMgr.stateMap = TaskStateMap(stateMap)
            return newMgr
        }
    }

    fun findTaskInfo(singleKey: String): TaskInfo? {
        return findState(singleKey)?.getTaskInfo()
    }

    fun findState(singleKey: String?): SubTaskState? {
        singleKey ?: return null
        return stateMap.getStateBySingleKey(singleKey)
    }

    fun removeTask(taskInfo: TaskInfo) {
        stateMap.removeState(taskInfo)
    }

    fun removeByKey(singleKey: String?) {
        singleKey ?: return
        stateMap.removeStateBySingleKey(singleKey)
    }

    /**
     * @param filter 过滤器
     * 根据外部的条件去获取指定的SubTaskState处理
     */
    fun findByFilter(filter: (TaskInfo) -> Boolean = { true }): SubTaskState? {
        // Only the active state is tested, so a non-matching active state gives null even if
        // another entry matches; for example, with actionId "a" and active actionId "b" the result
        // is null.
        val subState = stateMap.getCurActiveState()
        return subState?.takeIf { filter(it.getTaskInfo()) }
    }

    fun findTaskInfoByAction(actionId: String): TaskInfo? =
        findByFilter { it.actionId == actionId }?.getTaskInfo()

    fun findStateByAction(actionId: String): SubTaskState? = findByFilter { it.actionId == actionId }

    /**
     * Uses the map's action-id lookup, not the active state.
     */
    fun findTaskInfoByActionIdIndex(actionId: String): TaskInfo? =
        stateMap.getStateByActionId(actionId)?.getTaskInfo()

    fun findTaskInfoByActTaskId(actTaskId: String): TaskInfo? =
        stateMap.getStateByActTaskId(actTaskId)?.getTaskInfo()

    fun getLastState(): SubTaskState? = stateMap.getLastState()

    override fun onStatusChanged(taskInfo: TaskInfo, taskStatus: TaskStatus) {
        getLock().withLock {
            // Copies are made once, and every callback receives those copies.
            val tmpTaskInfo = taskInfo.deepCopy()
            val tmpTaskStatus = taskStatus.deepCopy()
            // No callbacks run when the key has no state, and null entries are skipped.
            getCallbacks(taskInfo)?.run {
                for (callback in this) {
                    callback?.onStatusChanged(tmpTaskInfo, tmpTaskStatus)
                }
            }
        }
    }

    override fun onError(taskInfo: TaskInfo, code: Int, msg: String) {
        getLock().withLock {
            // Sends the stored TaskInfo for this key instead of the argument; each callback gets
            // its own copy(), or the argument when the key is missing.
            val findTaskInfo = findTaskInfo(taskInfo.singleKey)
            val tmpTaskInfo = findTaskInfo?.deepCopy()
            getCallbacks(taskInfo)?.run {
                for (callback in this) {
                    callback?.onError(tmpTaskInfo?.copy() ?: taskInfo, code, msg)
                }
            }
        }
    }

    fun getActiveKey(): String? {
        return stateMap.getActiveKey()
    }

}
