/*
 * Builds request parameters and endpoint URLs for the task center. Each builder starts from the
 * app service's common parameter map and adds its own fields plus a z value from the account
 * service. Each URL is the server base joined with a fixed path.
 */
package com.baidu.student.taskcenter.api

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls
import com.baidu.wenku.uniformservicecomponent.ServiceLocator
import component.toolkit.utils.App

class TaskCenterApi {

    fun getCommonParams(): Map<String, String> {
        return ServiceLocator.getInstance().getAppService().commonParamsMap
    }

    fun buildTaskParams(taskId: Int? = null, key: Int): Map<String, String> {
        val params = ServiceLocator.getInstance().getAppService().commonParamsMap
        // Failures while adding fields are caught and printed. The map is returned with whatever
        // was set before the failure.
        try {
            // A null taskId leaves the taskId entry out.
            if (taskId != null) {
                params["taskId"] = taskId.toString()
            }
            val zid = ServiceLocator.getInstance().getAccountService().getZid(
                App.getInstance().app.applicationContext, key
            )
            params["z"] = zid
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return params
    }

    fun buildPhoneParams(phoneNumber: String): Map<String, String> {
        val params = ServiceLocator.getInstance().getAppService().commonParamsMap
        // Here a failure is ignored without output, and the map is returned as it stands.
        try {
            params["phoneNum"] = phoneNumber
            val zid = ServiceLocator.getInstance().getAccountService().getZid(
                App.getInstance().app.applicationContext, 4350
            )
            params["z"] = zid
        } catch (e: Exception) {
        }
        return params
    }

    fun getTaskCenterUrl(): String {
        return Urls.SERVER + "bgk/task/center"
    }

    fun getSignUrl(): String {
        return Urls.SERVER + "bgk/task/sign"
    }

    fun getAwardUrl(): String {
        return Urls.SERVER + "bgk/task/award"
    }

    fun getAwardRecordUrl(): String {
        return Urls.SERVER + "bgk/task/awardrecord"
    }

    fun getThirdGoodsUrl(): String {
        return Urls.SERVER + "bgk/task/getthirdgoods"
    }
}
