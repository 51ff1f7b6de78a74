/*
 * Holds a task's singleKey with a status code and message that may be unset, reading them back as
 * 0 and an empty message.
 */
package com.baidu.bdtask.ctrl

abstract class BaseTaskStatus constructor(
    val singleKey: String,
    private var statusCode: Int?,
    private var statusMsg: String?
) : TaskOutcome {

    fun getStatusCode(): Int = statusCode ?: 0

    fun setStatusCode(statusCode: Int) {
        this.statusCode = statusCode
    }

    fun getStatusMsg(): String = statusMsg ?: ""

    fun setStatusMsg(statusMsg: String) {
        this.statusMsg = statusMsg
    }

}
