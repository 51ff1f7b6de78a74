/*
 * Loads the award-record list over HTTP and exposes it to data binding as a list of row view
 * models plus a page state. loadData sets LOADING and starts an async GET. The inner callback
 * parses the JSON body, fills the rows and sets the state to NORMAL, EMPTY or ERROR. One close
 * callback, registered through setCloseBtnClickCallback, is shared by the close button command and
 * by every row built in setData.
 */
package com.baidu.student.taskcenter.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.alibaba.fastjson.JSON
import com.baidu.kc.mvvm.base.BaseViewModel
import com.baidu.kc.mvvm.base.ViewModelHolder
import com.baidu.kc.mvvm.binding.callback.Action
import com.baidu.kc.mvvm.binding.callback.BindingCommand
import com.baidu.kc.mvvm.widget.PageStateView
import com.baidu.student.taskcenter.BindingIds
import com.baidu.student.taskcenter.R
import com.baidu.student.taskcenter.api.TaskCenterApi
import com.baidu.wenku.netcomponent.HttpRequestManager
import com.baidu.wenku.netcomponent.callback.CodedCallback
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskAwardRecordModel
import me.tatarka.bindingcollectionadapter2.ItemBinding

class TaskAwardRecordListViewModel(viewModel: BaseViewModel<*>) : ViewModelHolder<BaseViewModel<*>>(viewModel) {
    private var closeCallback: (() -> Unit)? = null
    private val awardRecords: ObservableField<List<TaskAwardRecordModel.AwardRecord>> = ObservableField()
    val viewState: ObservableField<PageStateView.ViewType> = ObservableField(PageStateView.ViewType.NORMAL)
    val observableList = ObservableArrayList<TaskAwardViewModel>()
    /**
     * Binds each TaskAwardViewModel to the record row layout through the BindingIds.viewModel
     * variable.
     */
    val itemBinding: ItemBinding<TaskAwardViewModel> = ItemBinding.of(BindingIds.viewModel, R.layout.layout_task_record_item)
    /**
     * The lambda reads closeCallback at click time, so a callback set after construction still
     * takes effect, and a click does nothing while none is set.
     */
    val closeBtnClick = BindingCommand<Any>(Action { closeCallback?.invoke() })

    private fun setData(list: List<TaskAwardRecordModel.AwardRecord>) {
        // Clearing first makes a repeated load replace the rows instead of appending to them.
        observableList.clear()
        // Each row gets a lambda that reads the shared field when invoked, so it is not tied to
        // whichever callback existed when the row was built.
        list.forEach { observableList.add(TaskAwardViewModel(viewModel, it) { closeCallback?.invoke() }) }
    }

    fun loadData() {
        viewState.set(PageStateView.ViewType.LOADING)
        val api = TaskCenterApi()
        HttpRequestManager.getInstance().getAsync(api.getAwardRecordUrl(), api.getCommonParams(), RecordLoadCallback())
    }

    fun setCloseBtnClickCallback(callback: () -> Unit) {
        closeCallback = callback
    }

    /**
     * Declared inner so the callback can set viewState and call setData on the owning instance.
     */
    private inner class RecordLoadCallback : CodedCallback() {
        override fun onSuccess(statusCode: Int, response: String?) {
            // A null or whitespace-only body counts as an error, not as an empty list.
            if (response.isNullOrBlank()) {
                viewState.set(PageStateView.ViewType.ERROR)
                return
            }
            try {
                val data = JSON.parseObject(response, TaskAwardRecordModel::class.java)
                if (data != null) {
                    //请求成功
                    if (data.status.mCode == 0) {
                        // Reached only when the status code is 0; any other code leads to ERROR.
                        val list = data.list
                        //列表不为空
                        if (list.isNotEmpty()) {
                            // Rows are filled before the state becomes NORMAL. On an empty result,
                            // rows from an earlier load are left in observableList while the state
                            // is EMPTY.
                            setData(list)
                            viewState.set(PageStateView.ViewType.NORMAL)
                        } else {
                            viewState.set(PageStateView.ViewType.EMPTY)
                        }
                    } else {
                        viewState.set(PageStateView.ViewType.ERROR)
                    }
                } else {
                    viewState.set(PageStateView.ViewType.ERROR)
                }
            } catch (e: Exception) {
                // Catches parse failures and any exception thrown while building rows.
                viewState.set(PageStateView.ViewType.ERROR)
            }
        }

        /**
         * Transport-level failures also end in ERROR; the callback starts no retry.
         */
        override fun onFailure(statusCode: Int, errorMsg: String?) {
            viewState.set(PageStateView.ViewType.ERROR)
        }
    }
}
