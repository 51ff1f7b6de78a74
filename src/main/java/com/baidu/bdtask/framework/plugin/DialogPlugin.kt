/*
 * Pairs a DialogView class with a BaseDialogModel class; as a data class, equality compares both
 * classes.
 */
package com.baidu.bdtask.framework.plugin

import com.baidu.bdtask.framework.ui.dialog.BaseDialogModel
import com.baidu.bdtask.framework.ui.dialog.DialogView

data class DialogPlugin(
    val viewClass: Class<out DialogView<out BaseDialogModel<*>>>,
    val viewModelClass: Class<out BaseDialogModel<*>>
)
