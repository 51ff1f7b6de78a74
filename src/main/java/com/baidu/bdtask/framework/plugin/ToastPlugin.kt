/*
 * Pairs a ToastView class with a BaseToastModel class, plus a flag saying whether the system Toast
 * needs fixing.
 */
package com.baidu.bdtask.framework.plugin

import com.baidu.bdtask.framework.ui.toast.BaseToastModel
import com.baidu.bdtask.framework.ui.toast.ToastView

data class ToastPlugin(
    val viewClass: Class<out ToastView<out BaseToastModel<*>>>,
    val viewModelClass: Class<out BaseToastModel<*>>,

    /**
     * 是否需要修复系统 Toast
     */
    val needSysToastFix: Boolean
)
