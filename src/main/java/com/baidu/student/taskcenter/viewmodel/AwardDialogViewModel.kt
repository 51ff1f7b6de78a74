/*
 * Holds the state behind an award dialog. data wraps the TaskAwardModel.DataEntity passed in so
 * the layout can bind to it. A click on closeBtnClick runs the companion's invokeCloseCallback,
 * which calls whatever callback the owning view last registered through setCloseBtnClickCallback.
 * Until a callback is registered, the click does nothing.
 */
package com.baidu.student.taskcenter.viewmodel

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.baidu.kc.mvvm.binding.callback.Action
import com.baidu.kc.mvvm.binding.callback.BindingCommand
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskAwardModel

class AwardDialogViewModel(application: Application, entity: TaskAwardModel.DataEntity) : AndroidViewModel(application) {

    private var closeCallback: (() -> Unit)? = null

    var data = ObservableField<TaskAwardModel.DataEntity>(entity)

    var closeBtnClick = BindingCommand<Any>(Action { AwardDialogViewModel.invokeCloseCallback(this) })

    fun setCloseBtnClickCallback(callback: () -> Unit) {
        closeCallback = callback
    }

    companion object{
        @JvmStatic
        fun invokeCloseCallback(awardDialogViewModel: AwardDialogViewModel) {
            awardDialogViewModel.closeCallback?.invoke()
        }
    }
}
