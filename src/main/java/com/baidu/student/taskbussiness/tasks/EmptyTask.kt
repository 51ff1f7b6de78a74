/*
 * A task that does nothing when run; canExecute always returns false.
 */
package com.baidu.student.taskbussiness.tasks

import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.TaskBase

class EmptyTask(taskType: String) : TaskBase(taskType) {

    override fun execute() {
    }

    override fun canExecute(): Boolean = false
}
