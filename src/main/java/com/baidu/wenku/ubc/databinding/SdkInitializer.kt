/*
 * Startup helpers for the logging, statistics, common runtime and search SDKs, each called
 * separately by the app. initLogging picks a path by process name: the dedicated log process
 * starts its log service, and any other process initializes and starts the log system on the
 * application context. initLogging, initStatistics and init catch failures and print them, so
 * startup continues. initCore has no catch, so its failures propagate to the caller.
 */
package com.baidu.wenku.ubc.databinding

import android.app.Application
import android.content.Context
import com.baidu.common.config.AppConfig
import com.baidu.pyramid.runtime.multiprocess.MultiProcessInit
import com.baidu.pyramid.runtime.multiprocess.ProcessUtils
import com.baidu.searchbox.SearchBoxCore
import com.baidu.searchbox.common.runtime.CommonInitializer
import com.baidu.searchbox.config.DebugFlags
import com.baidu.searchbox.configcenter.ConfigCenter
import com.baidu.searchbox.logsystem.basic.LogSystem
import com.baidu.ubc.UbcStarter

object SdkInitializer {
    /**
     * 初始化日志系统
     */
    fun initLogging(context: Context) {
        val processName = ProcessUtils.getProcessName()
        if (LogSystem.isLogProcess(processName)) {
            LogSystem.startLogProcess()
        } else {
            try {
                // init is called before start. Catching Throwable also catches Errors, not only
                // Exceptions.
                LogSystem.init(context.applicationContext)
                LogSystem.start(context.applicationContext)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 初始化统计SDK
     */
    fun initStatistics() {
        try {
            UbcStarter.start()
            val config = ConfigCenter.getInstance()
            // This runs after UbcStarter.start, so if start throws, the config mode is never set.
            config.setMode("0")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化公共组件与多进程支持
     */
    fun initCore(application: Application) {
        CommonInitializer.init(application)
        MultiProcessInit.init(application)
        DebugFlags.setFlags(false, false, false, false)
    }

    /**
     * 初始化手百SDK
     */
    fun init() {
        AppConfig.getInstance().setAppName("wenkustudent")
        try {
            SearchBoxCore.init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
