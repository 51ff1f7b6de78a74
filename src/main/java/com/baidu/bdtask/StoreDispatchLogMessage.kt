/*
 * When invoked, builds a text line from the action's own describe() output.
 */
package com.baidu.bdtask

import com.baidu.bdtask.framework.redux.Action

class StoreDispatchLogMessage(private val action: Action) : () -> String{
    override fun invoke(): String {
        return "storeDispatch:${action.describe()}"
    }

}
