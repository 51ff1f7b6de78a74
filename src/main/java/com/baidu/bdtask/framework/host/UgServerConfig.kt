/*
 * Server address configuration; the private constructor means only the companion object can create
 * instances.
 */
package com.baidu.bdtask.framework.host

/**
 * 任务组件的服务端接口地址配置。
 */
class UgServerConfig private constructor(
    val host: String
) {
    companion object {
        private val default = UgServerConfig("https://ug.example")

        /**
         * Always returns the same shared default instance.
         */
        @JvmStatic
        fun get(): UgServerConfig = default
    }
}
