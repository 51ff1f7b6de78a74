/*
 * Backs an exchange dialog through data-bound fields and commands. The submit command checks the
 * phone field against the submit and error flags, then posts the number as JSON and hands the
 * reply to ExchangeSubmitCallback, which resets the same submitState. The view registers its
 * close, hide-keyboard and shake callbacks through the setters. The editTextChanged command clears
 * the error flag so that a new attempt can go ahead.
 */
package com.baidu.student.taskcenter.viewmodel

import android.app.Application
import com.alibaba.fastjson.JSON
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.baidu.kc.mvvm.binding.callback.Action
import com.baidu.kc.mvvm.binding.callback.BindingCommand
import com.baidu.kc.mvvm.binding.callback.Consumer
import com.baidu.student.taskcenter.api.TaskCenterApi
import com.baidu.wenku.netcomponent.HttpRequestManager
import com.baidu.wenku.ubc.databinding.EventTracker

/**
 * 兑换弹窗视图模型
 */
class ExchangeDialogViewModel(application: Application) : AndroidViewModel(application) {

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

    /**
     * 隐藏键盘回调
     */
    var hideKeyBoardCallback: (() -> Unit)? = null

    /**
     * shake回调
     */
    var shakeCallback: (() -> Unit)? = null

    fun setCloseBtnClickCallback(callback: () -> Unit) {
        closeCallback = callback
    }

    fun setHideKeyBoardClickCallback(callback: () -> Unit) {
        hideKeyBoardCallback = callback
    }

    fun setShakeClickCallback(callback: () -> Unit) {
        shakeCallback = callback
    }

    /**
     * 提交点击
     */
    var submitBtnClick: BindingCommand<Any> = BindingCommand(Action {
        // 校验输入是否合法 提交
        val phoneStr = phoneNumber.get()
        // Only an explicit false passes, so a null submit or error flag also blocks here.
        // submitState stays true until the callback clears it, which keeps duplicate requests from
        // being sent.
        if (phoneStr == null || submitState.get() != false || errorState.get() != false
            || phoneStr.isBlank()
        ) {
            return@Action
        }
        if (!isValidPhone(phoneStr)) {
            // The error flag now blocks further submits until editTextChanged clears it on the
            // next edit.
            errorState.set(true)
            shakeCallback?.invoke()
            return@Action
        }
        submitState.set(true)
        // The lambda reads fields declared below it, which works because it runs only on click,
        // after the constructor has finished.
        hideKeyBoardCallback?.invoke()
        val taskCenterApi = TaskCenterApi()
        HttpRequestManager.getInstance().postJsonAsync(
            taskCenterApi.getThirdGoodsUrl(),
            JSON.toJSONString(taskCenterApi.buildPhoneParams(phoneStr)),
            ExchangeSubmitCallback(this)
        )
        EventTracker.instance
            .createEvent("task_center", "clk", "submit")
            .onEvent("6158")
    })

    /**
     * 手机号
     */
    var phoneNumber: ObservableField<String> = ObservableField("")

    /**
     * 提交状态
     */
    var submitState: ObservableField<Boolean> = ObservableField(false)

    /**
     * 错误状态
     */
    var errorState: ObservableField<Boolean> = ObservableField(false)

    /**
     * 输入框文字发生变化时的监听
     */
    var editTextChanged: BindingCommand<String> = BindingCommand(Consumer<String> { text ->
        if (errorState.get() == true) {
            errorState.set(false)
        }
    })

    /**
     * 校验中国区手机号
     * @param phone 手机号
     */
    private fun isValidPhone(phone: String): Boolean {
        // Accepts exactly 11 digits, starting with 1 and with a second digit of 3-9: "13812345678"
        // matches, while "12812345678" and "1381234567" do not.
        return Regex("^1[3-9]\\d{9}$").matches(phone)
    }
}
