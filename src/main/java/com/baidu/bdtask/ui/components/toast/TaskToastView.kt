package com.baidu.bdtask.ui.components.toast

import android.content.Context
import android.widget.Toast
import com.baidu.bdtask.component.toast.ToastComponent
import com.baidu.bdtask.framework.ui.toast.BaseToastView

/**
 * The default task toast: a short system toast with the text.
 */
class TaskToastView : BaseToastView<ToastComponent>() {
    override fun show(context: Context, text: CharSequence) {
        Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
    }
}
