package com.baidu.bdtask.component.toast

import com.baidu.bdtask.framework.ui.toast.BaseToastModel

/**
 * The toast plugin's model: a task toast shows a text.
 */
open class ToastComponent : BaseToastModel<CharSequence>()
