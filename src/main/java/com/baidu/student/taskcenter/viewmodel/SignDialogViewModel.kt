/*
 * Drives a reminder dialog by checking whether system push is enabled and storing the result in an
 * observable state. The main button reads that state and either opens push settings and closes, or
 * just closes. The host registers both callbacks; any left unset is skipped.
 * checkNotificationSwitchState runs the check in the background and logs a view event when push is
 * off.
 */
package com.baidu.student.taskcenter.viewmodel

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.baidu.kc.mvvm.binding.callback.Action
import com.baidu.kc.mvvm.binding.callback.BindingCommand
import com.baidu.student.taskcenter.PushSwitchChecker
import com.baidu.wenku.ubc.databinding.EventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SignDialogViewModel(application: Application) : AndroidViewModel(application) {
    private var closeCallback: (() -> Unit)? = null
    private var openPushSwitchCallback: (() -> Unit)? = null

    // 0: not checked yet, 1: system push enabled, 2: system push disabled
    var canPushMeData = ObservableField<Int>(0)

    var btnClick: BindingCommand<Any?> = BindingCommand(
        Action {
            // Until the check finishes the state is 0, so a click falls to the else branch and
            // only closes the dialog.
            when (canPushMeData.get()) {
                null -> Unit
                2 -> {
                    // The push-settings callback runs before the close callback, and the click is
                    // logged after both.
                    openPushSwitchCallback?.invoke()
                    closeCallback?.invoke()
                    EventTracker.instance.createEvent("task_center", "clk", "EnableReminder")
                        .onEvent("6158")
                }
                else -> {
                    closeCallback?.invoke()
                }
            }
        }
    )

    var closeBtnClick: BindingCommand<Any?> = BindingCommand(
        Action {
            closeCallback?.invoke()
        }
    )

    fun setOpenPushSwitchCallback(callback: () -> Unit) {
        openPushSwitchCallback = callback
    }

    fun setCloseBtnClickCallback(callback: () -> Unit) {
        closeCallback = callback
    }

    /**
     * 检测通知管理是否开启
     */
    fun checkNotificationSwitchState(context: Context) {
        viewModelScope.launch {
            val hasEnableSystemPush =
                async(Dispatchers.Default) { PushSwitchChecker.isPushEnabled(context) }
            canPushMeData.set(
                if (hasEnableSystemPush.await()) {
                    1
                } else {
                    2
                }
            )
            // The view event is logged only when push is disabled, and each call can log it again.
            if (canPushMeData.get() == 2) {
                EventTracker.instance.createEvent("task_center", "view", "EnableReminder")
                    .onEvent("6158")
            }
        }
    }
}
