/*
 * Holds an action id with an EventCallback of any type argument, and invoking registers it through
 * TaskManager.registerEventCallback.
 */
package com.baidu.bdtask

import com.baidu.bdtask.event.EventCallback

class RegisterEventCallbackTask(private val actionId: String, private val callback: EventCallback<*>) :
    () -> Unit {
    override fun invoke() {
        TaskManager.getInstance().registerEventCallback(actionId, callback)
    }
}
