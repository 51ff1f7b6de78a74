package com.baidu.bdtask.framework.utils

import android.util.Log

/**
 * The task framework's log. Messages given as functions are built only when the log is on.
 */
object AsyncExecutor {
    private const val TAG = "BDTask"

    val instance: AsyncExecutor get() = this
    val executor: AsyncExecutor get() = this

    fun debug(msg: String) = Logger.debug(msg)

    fun execute(message: () -> String) {
        if (Logger.enabled) Logger.debug(message())
    }

    fun log(msg: String, tag: String) {
        if (Logger.enabled) Log.d("$TAG-$tag", msg)
    }

    object Logger {
        /** Set from the config's debug mode when the framework starts. */
        @JvmStatic
        var enabled = false

        @JvmStatic
        fun debug(msg: String) {
            if (enabled) Log.d(TAG, msg)
        }
    }
}
