/*
 * Gates debug output on TraceSwitch: debug and logLazy check isEnabled first, and logLazy builds
 * its message only when tracing is on.
 */
package com.baidu.bdtask.framework.utils

import android.text.TextUtils
import com.baidu.bdtask.framework.debug.TraceSwitch
import com.baidu.bdtask.framework.annotation.SourceKeep

@SourceKeep
object DebugTrace {
    fun log(msg: String) {
        debug(msg)
    }

    fun debug(msg: String, subTag: String = "", action: (() -> Unit)? = null) {
        if (!isEnabled()) {
            return
        }

        val module = if (TextUtils.isEmpty(subTag)) {
            "bdptask_sdk"
        } else {
            "bdptask_sdk:$subTag"
        }
        // The optional action runs only when tracing is enabled.
        action?.invoke()
    }

    fun logLazy(msgAction: () -> String) {
        if (!isEnabled()) {
            return
        }
        debug(msgAction.invoke())
    }

    fun isEnabled(): Boolean {
        // Stays false until the TraceSwitch instance is ready, then follows its config's enabled
        // flag.
        if (!TraceSwitch.instance.isReady) {
            return false
        }
        return if (!TraceSwitch.instance.config.enabled) {
            false
        } else true
    }
}
