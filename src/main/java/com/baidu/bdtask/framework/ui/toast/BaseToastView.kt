package com.baidu.bdtask.framework.ui.toast

import android.content.Context

/**
 * A toast view that shows a text for a model of its kind.
 */
abstract class BaseToastView<VM : BaseToastModel<*>> : ToastView<VM> {
    abstract fun show(context: Context, text: CharSequence)
}
