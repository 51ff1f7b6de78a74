/*
 * Wraps TaskReducer.handleAction as a function value, so a reducer taking an action and a possibly
 * null state manager can be passed wherever such a function is expected.
 */
package com.baidu.bdtask

import com.baidu.bdtask.ctrl.TaskReducer
import com.baidu.bdtask.ctrl.TaskStateManager
import com.baidu.bdtask.framework.redux.Action

class HandleActionReference(private val receiver: TaskReducer) : (Action, TaskStateManager?) -> TaskStateManager {
    override fun invoke(action: Action, state: TaskStateManager?): TaskStateManager {
        return receiver.handleAction(action, state)
    }
}
