/*
 * Builds toast and dialog plugins by pairing a view class with its fixed component class. The
 * default builders supply the SDK's TaskToastView and TaskDialog.
 */
package com.baidu.bdtask.ui.components.factory

import com.baidu.bdtask.component.dialog.DialogComponent
import com.baidu.bdtask.component.toast.ToastComponent
import com.baidu.bdtask.framework.plugin.DialogPlugin
import com.baidu.bdtask.framework.plugin.ToastPlugin
import com.baidu.bdtask.framework.ui.dialog.BaseDialogView
import com.baidu.bdtask.framework.ui.toast.BaseToastView
import com.baidu.bdtask.ui.components.dialog.TaskDialog
import com.baidu.bdtask.ui.components.toast.TaskToastView

object ViewFactory {

    @JvmStatic
    fun defaultToast(): ToastPlugin {
        return newToast(TaskToastView::class.java, true)
    }

    @JvmStatic
    fun newToast(
            viewClass: Class<out BaseToastView<ToastComponent>>,
            isSystemLikeToast: Boolean
    ): ToastPlugin {
        // Toast plugins always bind ToastComponent; only the view class and the system-like flag
        // vary.
        return ToastPlugin(viewClass, ToastComponent::class.java, isSystemLikeToast)
    }

    @JvmStatic
    fun defaultDialog(): DialogPlugin {
        return newDialog(TaskDialog::class.java)
    }

    @JvmStatic
    fun newDialog(
            viewClass: Class<out BaseDialogView<DialogComponent>>
    ): DialogPlugin {
        // Dialog plugins take no flag, and DialogComponent is always the component class.
        return DialogPlugin(viewClass, DialogComponent::class.java)
    }


}
