package com.baidu.student.taskbussiness.tasks

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.TaskBase

class OperationPage179Task(taskType: String) : TaskBase(taskType) {

    override fun execute() {
        // Fixed deep link with type=179 and pagetype=0; nothing varies per call.
        BusinessServiceHub.getInstance().bookService.openPage(BusinessServiceHub.getInstance().bookService.context, "bdwkst://student/operation?type=179&pagetype=0")
    }

    override fun canExecute(): Boolean {
        return false
    }
}
