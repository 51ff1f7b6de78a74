/*
 * Reports an event name, which may be null, with an integer code.
 */
package com.baidu.bdtask.framework.event

interface EventSink {
    fun report(event: String?, code: Int)

    companion object
}
