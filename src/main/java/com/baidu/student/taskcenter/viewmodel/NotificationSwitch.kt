/*
 * Reports whether push notifications are enabled by asking the push switch checker with the app
 * context from the service locator.
 */
package com.baidu.student.taskcenter.viewmodel

import com.baidu.student.taskcenter.PushSwitchChecker
import com.baidu.wenku.uniformservicecomponent.ServiceLocator

/**
 * 通知权限开关状态获取
 *
 * @return Boolean
 */
suspend fun isNotificationSwitchOn(): Boolean {
    return PushSwitchChecker.isPushEnabled(
        ServiceLocator.getInstance().getAppService().getAppContext()
    )
}
