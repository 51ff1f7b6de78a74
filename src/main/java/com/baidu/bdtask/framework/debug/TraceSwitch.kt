package com.baidu.bdtask.framework.debug

/**
 * Whether the framework traces: off until set up when the framework starts.
 */
class TraceSwitch private constructor() {
    class Config(val enabled: Boolean)

    @Volatile
    var isReady = false
        private set

    @Volatile
    var config = Config(false)
        private set

    fun setup(enabled: Boolean) {
        config = Config(enabled)
        isReady = true
    }

    companion object {
        @JvmStatic
        val instance = TraceSwitch()
    }
}
