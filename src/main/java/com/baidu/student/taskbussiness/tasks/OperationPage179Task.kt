/*
 * Opens a fixed operation page (type=179, pagetype=0) from the current activity; canExecute always
 * returns false.
 */
package com.baidu.student.taskbussiness.tasks

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.TaskBase
import com.baidu.wenku.uniformservicecomponent.ServiceLocator

class OperationPage179Task(taskType: String) : TaskBase(taskType) {

    override fun execute() {
        // currentActivity is looked up each time execute runs, not when the task is built.
        ServiceLocator.getInstance().appService.route(BusinessServiceHub.getInstance().wenkuBusinessManager.currentActivity, "bdwkst://student/operation?type=179&pagetype=0")
    }

    override fun canExecute(): Boolean {
        return false
    }
}
