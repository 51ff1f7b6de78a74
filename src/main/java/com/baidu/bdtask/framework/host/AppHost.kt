package com.baidu.bdtask.framework.host

import android.app.Activity
import android.content.Context

/**
 * SDK 与外部的公共交互接口。
 */
interface AppHost {
    /**
     * SDK 所在进程的宿主 App ApplicationContext。
     */
    val appContext: Context

    /**
     * 宿主 App 版本号。
     */
    val appVersion: String

    /**
     * SDK 版本号。
     */
    val sdkVersion: String

    /**
     * Declared as a val, so an implementation may compute it on each read and its value can
     * change.
     */
    val isReady: Boolean

    /**
     * 宿主 App 最顶层 Activity 的实例。
     */
    val topActivity: Activity?

    fun trackActivity(activity: Activity)

    /**
     * 服务端地址配置。
     */
    val config: UgServerConfig
}
