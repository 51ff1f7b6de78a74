/*
 * When invoked, formats the status's current code and its message into one text line.
 */
package com.baidu.bdtask

import com.baidu.bdtask.ctrl.model.TaskStatus

class ErrorStatusLogMessage(private val status: TaskStatus) : () -> String {
    override fun invoke(): String {
        return "errorNo:${status.curStatusCode} errorMsg:${status.curStatusCodeMsg}"
    }

}
