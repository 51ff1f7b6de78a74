/*
 * Routes the current activity to a titled web-page operation (type=5, openType=1), and reads
 * canExecute from a preference flag kept apart from ReadBookTask's flag.
 */
package com.baidu.student.taskbussiness.tasks

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.TaskBase
import com.baidu.wenku.uniformservicecomponent.ServiceLocator
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache

/**
 * 阅读doc（taskType=2）
 */
class ReadDocTask(taskType: String) : TaskBase(taskType) {

    override fun execute() {
        ServiceLocator.getInstance().appService.route(BusinessServiceHub.getInstance().wenkuBusinessManager.currentActivity, "bdwkst://student/operation?type=5&openType=1&title=大学生频道&openurl=https://portal.example/st-san-home/level2_channel?channel=wenku_na_level_2_channel_college_student&isSanPage=1")
    }

    override fun canExecute(): Boolean {
        // Returns true while no value is stored under this key; only a stored false makes it
        // return false.
        return SharedPreferenceCache.getDefaultInstance().getBoolean("key_need_show_shadow_for_read_doc_task", true)
    }
}
