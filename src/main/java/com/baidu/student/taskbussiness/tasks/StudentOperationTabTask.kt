package com.baidu.student.taskbussiness.tasks

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.TaskBase

class StudentOperationTabTask(taskType: String) : TaskBase(taskType) {

    override fun execute() {
        // Uses openUrl, unlike the other tasks, and puts the current bookService tab into the
        // query.
        BusinessServiceHub.getInstance().bookService.openUrl(BusinessServiceHub.getInstance().bookService.context, "bdwkst://student/operation?tab=" + BusinessServiceHub.getInstance().bookService.tab + "&type=100")
        // Task state is refreshed right after the page opens, on every execute.
        BusinessServiceHub.getInstance().wenkuServiceApi.refreshTaskState()
    }

    override fun canExecute(): Boolean {
        return false
    }
}
