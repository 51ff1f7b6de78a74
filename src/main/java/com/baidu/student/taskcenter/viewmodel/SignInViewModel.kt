/*
 * Holds one sign-in record in an observable field for data binding, and can swap in a new record
 * when today's entry is not yet signed.
 */
package com.baidu.student.taskcenter.viewmodel

import androidx.databinding.ObservableField
import com.baidu.kc.mvvm.base.BaseViewModel
import com.baidu.kc.mvvm.base.ViewModelHolder
import com.baidu.student.taskcenter.model.SignInInfo

class SignInViewModel(model: BaseViewModel<*>, signInfo: SignInInfo) : ViewModelHolder<BaseViewModel<*>>(model) {

    /**
     * ObservableField<SignInInfo>：可观察的数据实体
     */
    private val signInInfo = ObservableField(signInfo)

    fun getData(): ObservableField<SignInInfo> = signInInfo

    /**
     * This only acts when the held record is for today and is still unsigned. Calling set()
     * replaces the whole object, so bound observers are notified.
     */
    fun checkInToday() {
        signInInfo.get()?.let {
            if (it.isToday && !it.isSigned) {
                signInInfo.set(SignInInfo("", "今天", true, true))
            }
        }
    }
}
