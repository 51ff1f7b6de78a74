/*
 * Routes the current activity to operation page type 153, and takes its canExecute answer from a
 * stored preference flag rather than a constant.
 */
package com.baidu.student.taskbussiness.tasks

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.TaskBase
import com.baidu.wenku.uniformservicecomponent.ServiceLocator
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache

/**
 * 阅读书籍（taskType=1）
 */
class ReadBookTask(taskType: String) : TaskBase(taskType) {

    override fun execute() {
        ServiceLocator.getInstance().appService.route(BusinessServiceHub.getInstance().wenkuBusinessManager.currentActivity, "bdwkst://student/operation?type=153")
    }

    override fun canExecute(): Boolean {
        // Defaults to true, so this returns true until something stores false under this key.
        return SharedPreferenceCache.getDefaultInstance().getBoolean("key_need_show_shadow_for_read_book_task", true)
    }
}
