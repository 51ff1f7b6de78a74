/*
 * Stores an action id, an event Class and a TypedEventListener, and invoking hands all three to
 * TaskManager.registerEventListener in that order.
 */
package com.baidu.bdtask

import com.baidu.bdtask.event.TypedEventListener

class RegisterEventListenerTask(
    private val actionId: String,
    private val eventType: Class<*>,
    private val action: TypedEventListener<*>
) : () -> Unit {
    override fun invoke() {
        TaskManager.getInstance().registerEventListener(actionId, eventType, action)
    }
}
