/*
 * When invoked, builds a text line naming the given state's task info.
 */
package com.baidu.bdtask

import com.baidu.bdtask.ctrl.SubTaskState

class InterruptPassiveTaskLogMessage (private val state: SubTaskState) : () -> String{
    override fun invoke(): String {
        return "interrupt passiveTask ${state.taskInfo}"
    }

}
