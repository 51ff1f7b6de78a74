/*
 * Exposes an optional toast plugin and an optional dialog plugin, each nullable.
 */
package com.baidu.bdtask.framework.plugin

interface PluginProvider {
    val toastPlugin: ToastPlugin?
    val dialogPlugin: DialogPlugin?
}
