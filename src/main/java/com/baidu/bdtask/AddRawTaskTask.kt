/*
 * Invoking passes the possibly null raw task string to TaskManager.addRawTask.
 */
package com.baidu.bdtask

class AddRawTaskTask(private val rawTaskStr: String?) : () -> Unit {
    override fun invoke() {
        TaskManager.getInstance().addRawTask(rawTaskStr)
    }
}
