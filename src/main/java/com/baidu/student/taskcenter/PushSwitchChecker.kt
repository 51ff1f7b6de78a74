/*
 * Reports push as enabled only when system notifications are allowed and the stored push_switch
 * flag is true.
 */
package com.baidu.student.taskcenter

import android.content.Context
import com.baidu.wenku.pushservicecomponent.manager.PushManager2
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache

object PushSwitchChecker {

    fun isPushEnabled(context: Context): Boolean {
        if (!PushManager2.isNotificationEnabled(context.applicationContext)) {
            return false
        }
        // An unset flag counts as on.
        return SharedPreferenceCache.getInstance(context.applicationContext)
            .getBoolean("push_switch", true)
    }
}
