/*
 * Builds, only when invoked, a text line prefixed "active : " with the sub-task state's JSON.
 */
package com.baidu.bdtask

import com.baidu.bdtask.ctrl.SubTaskState

class ActiveTaskLogMessage(private val state: SubTaskState) : () -> String {
    override fun invoke(): String {
        return "active : ${state.toJson()}"
    }
}
