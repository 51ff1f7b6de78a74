/*
 * Maps the task-type strings "1" to "6" to their task classes, and builds each one with that same
 * type string.
 */
package com.baidu.student.taskbussiness.tasks

import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.TaskBase

/**
 * 功能描述: 任务实例化工厂类
 */
object TaskFactory {

    fun createTask(taskType: String): TaskBase {
        return when (taskType) {
            "1" -> ReadBookTask(taskType)

            "2" -> ReadDocTask(taskType)

            "3" -> OperationPage179Task(taskType)

            "4" -> InviteGiftPackTask(taskType)

            "5" -> StudentOperationTabTask(taskType)

            "6" -> PoliticsPaperTask(taskType)

            else -> {
                // The when matches exact strings, so any other value, such as "7" or "01", gives
                // an EmptyTask typed "empty" instead of the input.
                EmptyTask("empty")
            }
        }
    }
}
