package com.baidu.bdtask.ctrl.model

import com.baidu.bdtask.ctrl.BaseTaskStatus

/**
 * A task's status: inited when made, registered once the framework holds it, running from its
 * first counted action, finished when its rule is reached, unregistered when cancelled.
 */
class TaskStatus(
    singleKey: String = "",
    var curStatus: Int = STATUS_INITED,
    var process: TaskProcess = TaskProcess(),
    statusCode: Int? = null,
    statusMsg: String? = null
) : BaseTaskStatus(singleKey, statusCode, statusMsg) {
    companion object {
        const val STATUS_EMPTY = 0
        const val STATUS_INITED = 1
        const val STATUS_REGISTERED = 2
        const val STATUS_RUNNING = 3
        const val STATUS_FINISHED = 4
        const val STATUS_UNREGISTERED = 5
    }

    val curStatusCode: Int get() = getStatusCode()
    val curStatusCodeMsg: String get() = getStatusMsg()

    /** Actions are still counted: registered or running. */
    val isEnable: Boolean get() = curStatus == STATUS_REGISTERED || curStatus == STATUS_RUNNING

    fun isEmpty(): Boolean = curStatus == STATUS_EMPTY
    fun isInited(): Boolean = curStatus == STATUS_INITED
    fun isRegistered(): Boolean = curStatus == STATUS_REGISTERED
    fun isRunning(): Boolean = curStatus == STATUS_RUNNING
    fun isFinished(): Boolean = curStatus == STATUS_FINISHED
    fun isUnRegistered(): Boolean = curStatus == STATUS_UNREGISTERED

    /** The rule's count is reached (whether or not the status has moved on to finished). */
    fun isCompleted(): Boolean = curStatus != STATUS_EMPTY && process.isReached()

    fun deepCopy(): TaskStatus = TaskStatus(singleKey, curStatus, process.deepCopy(), getStatusCode(), getStatusMsg())

    override fun describe(): String = toString()

    override fun toString(): String =
        "TaskStatus(curStatus=$curStatus, process=$process, code=$curStatusCode, msg=$curStatusCodeMsg)"
}
