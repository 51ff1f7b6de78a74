/*
 * Builds, on each call, a log message with the owner's key and the given task state.
 */
package com.baidu.bdtask.component.buoy.times

import com.baidu.bdtask.ctrl.action.repeat.AddOnceOwner
import com.baidu.bdtask.TaskState

internal class DuplicateAddOnceMessage(private val owner: AddOnceOwner, private val state: TaskState?) :
    () -> String {
    override fun invoke(): String = "addOnce with duplicate ${owner.key}:taskStatus:$state"
}
