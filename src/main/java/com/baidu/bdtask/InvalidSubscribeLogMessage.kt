/*
 * When invoked, builds a text line embedding the given task info as invalid.
 */
package com.baidu.bdtask

import com.baidu.bdtask.model.info.TaskInfo

class InvalidSubscribeLogMessage(private val taskInfo: TaskInfo) : () -> String {
    override fun invoke(): String {
        return "subscribe task is invalid:$taskInfo"
    }

}
