/*
 * Holds a dialog's close command, which forwards each click to whatever callback the view set
 * through setCloseBtnClickCallback; until one is set, clicks do nothing.
 */
package com.baidu.student.taskcenter.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.baidu.kc.mvvm.binding.callback.Action
import com.baidu.kc.mvvm.binding.callback.BindingCommand

class RulesDialogViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * 关闭视图回调
     */
    var closeCallback: (() -> Unit)? = null

    /**
     * 关闭视图点击
     */
    var closeBtnClick: BindingCommand<Any> = BindingCommand(Action {
        closeCallback?.invoke()
    })

    fun setCloseBtnClickCallback(callback: () -> Unit) {
        closeCallback = callback
    }
}
