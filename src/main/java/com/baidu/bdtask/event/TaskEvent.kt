package com.baidu.bdtask.event

import com.baidu.bdtask.model.info.TaskInfo

/**
 * description: task 事件基类
 */
abstract class TaskEvent(val taskInfo: TaskInfo) {

}
