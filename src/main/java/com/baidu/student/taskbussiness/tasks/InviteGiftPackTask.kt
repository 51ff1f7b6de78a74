/*
 * Routes the current activity to the invite gift pack route read from WKConfig; canExecute always
 * returns false.
 */
package com.baidu.student.taskbussiness.tasks

import android.text.TextUtils
import com.baidu.wenku.base.config.WKConfig
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.TaskBase
import com.baidu.wenku.uniformservicecomponent.ServiceLocator

class InviteGiftPackTask(taskType: String) : TaskBase(taskType) {

    override fun execute() {
        // TextUtils.isEmpty is true for both null and an empty string, so an unset route makes
        // execute do nothing.
        if (!TextUtils.isEmpty(WKConfig.getInstance().mInviteGiftPackRouter)) {
            ServiceLocator.getInstance().appService.route(BusinessServiceHub.getInstance().wenkuBusinessManager.currentActivity, WKConfig.getInstance().mInviteGiftPackRouter)
        }
    }

    override fun canExecute(): Boolean {
        return false
    }
}
