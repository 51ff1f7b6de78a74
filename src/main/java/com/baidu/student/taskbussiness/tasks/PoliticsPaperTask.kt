/*
 * Routes the current activity to the paper tab of operation page type 182 with a fixed search
 * word; canExecute always returns false.
 */
package com.baidu.student.taskbussiness.tasks

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.TaskBase
import com.baidu.wenku.uniformservicecomponent.ServiceLocator

/**
 * 做试卷（taskType=6）
 */
class PoliticsPaperTask(taskType: String) : TaskBase(taskType) {

    override fun execute() {
        ServiceLocator.getInstance().appService.route(BusinessServiceHub.getInstance().wenkuBusinessManager.currentActivity, "bdwkst://student/operation?type=182&tab=paper&word=形势与政策")
    }

    /**
     * Always false, unlike ReadBookTask, which reads its answer from preferences.
     */
    override fun canExecute(): Boolean {
        return false
    }
}
