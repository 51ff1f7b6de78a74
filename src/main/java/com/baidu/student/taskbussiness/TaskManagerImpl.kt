/*
 * Implements TaskService with no state of its own between calls. Membership checks, cancellations
 * and queueing go to TaskManager, and task creation goes to TaskFactory. For register and report
 * calls, a request object builds the URL and a signed parameter map, and HttpRequestManager sends
 * them with getAsync. A nested callback then parses the response body with fastjson into the
 * entity type and passes it to the caller's TaskCallback.
 */
package com.baidu.student.taskbussiness

import com.baidu.wenku.uniformcomponent.listener.IHandleResultListener
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.baidu.student.taskbussiness.tasks.TaskFactory
import com.baidu.wenku.base.config.WKConfig
import com.baidu.wenku.netcomponent.HttpRequestManager
import com.baidu.wenku.netcomponent.callback.CodedCallback
import com.baidu.wenku.uniformbusinesscomponent.TaskService
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.RegisterTaskEntity
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.ReportTaskEntity
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.TaskBase
import com.baidu.wenku.uniformcomponent.utils.LogUtils2

/**
 * @ClassName TaskManagerImpl
 */
class TaskManagerImpl : TaskService {



    /**
     * 检查当前用户是否是会员用户
     */
    override fun checkRegistered(): Boolean {
        // Despite the method name, this returns the VIP check and consults no registration state.
        val registered = TaskManager.isVipUser()
        return registered
    }

    //取消任务 通知h5 刷新
    override fun cancelTask(data: String) {
        // Cancelling here only broadcasts the refresh event with the given data; no task object is
        // touched.
        TaskManager.notifyH5Refresh(data)
    }

    override fun queueTask(task: TaskBase) {
        // The name says queue, but the task's execute is called at once through TaskManager.
        TaskManager.dispatchTask(task)
    }


    override fun getTask(taskType: String): TaskBase {
        // TaskFactory decides which concrete task a given type string yields.
        val task = TaskFactory.createTask(taskType)
        return task
    }


    override fun registerTask(taskId: String, callBack: TaskService.TaskCallback<RegisterTaskEntity>) {
        val request = com.baidu.student.taskbussiness.request.RegisterRequest(taskId)
        LogUtils2.d("TaskManager", "registerTask: $taskId")
        LogUtils2.d("TaskManager", "sendRequest")
        // buildFullParamsMap has already added taskId and sign to the common params by the time
        // the map is handed to the HTTP layer.
        HttpRequestManager.getInstance().getAsync(
            request.buildRequestUrl(), request.buildFullParamsMap(),
            RegisterCallback(callBack)
        )
    }


    override fun reportTask(taskType: String, contentId: String?, callBack: TaskService.TaskCallback<ReportTaskEntity>) {
        LogUtils2.d("TaskManager", "registerTask:  type: $taskType  contentId $contentId")
        // The request puts type and contentId into the params before signing, so both are covered
        // by the sign.
        // A local book has no id (the reader reports its opening too); the id then goes out as
        // the text "null", as the params' string building writes it.
        val request = com.baidu.student.taskbussiness.request.ReportRequest(taskType, contentId.toString())
        LogUtils2.d("TaskManager", "sendRequest")
        HttpRequestManager.getInstance().getAsync(
            request.buildRequestUrl(), request.buildFullParamsMap(),
            ReportCallback(callBack)
        )
    }

    /**
     * Only onSuccess is overridden, so this class forwards nothing to the caller for other
     * outcomes.
     */
    class ReportCallback(private val callback: TaskService.TaskCallback<ReportTaskEntity>) : CodedCallback() {
        override fun onSuccess(statusCode: Int, response: String) {
            try {
                // The try covers both parsing and the caller's onTaskResult, so an exception from
                // either is caught and the caller receives no result.
                val reportTaskEntity = JSON.parseObject(response, ReportTaskEntity::class.java)
                callback.onTaskResult(reportTaskEntity)
            } catch (ex: Throwable) {
            }

        }
    }

    class RegisterCallback(private val callback: TaskService.TaskCallback<RegisterTaskEntity>) : CodedCallback() {


        /**
         * As in ReportCallback, a parse failure or an exception thrown by the caller's handler is
         * caught here, and nothing further reaches the caller.
         */
        override fun onSuccess(statusCode: Int, response: String) {
            try {
                val registerTaskEntity = JSON.parseObject(response, RegisterTaskEntity::class.java)
                callback.onTaskResult(registerTaskEntity)
            } catch (ex: Throwable) {
            }

        }
    }

    // sign entry switch
    override fun isSignEnabled(): Boolean {
        val enabled = WKConfig.getInstance().signinEnabled
        // Values "1" and "2" enable signing in; any other value, including null, disables it.
        return TextUtils.equals("1", enabled) || TextUtils.equals("2", enabled)
    }

    /**
     * No task of this app answers with book details, so the listener is not called.
     */
    override fun requestBookInfo(type: String?, bookId: String?, listener: IHandleResultListener?) {
    }
}
