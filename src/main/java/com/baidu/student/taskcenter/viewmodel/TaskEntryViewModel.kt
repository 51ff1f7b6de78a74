/*
 * Backs one entry tile. It keeps a count as display text for binding. Clicks go through a command
 * that passes a route string to the caller's callback and logs which entry was tapped; position 0
 * counts as the search entry.
 */
package com.baidu.student.taskcenter.viewmodel

import androidx.databinding.ObservableField
import com.baidu.kc.mvvm.base.BaseViewModel
import com.baidu.kc.mvvm.base.ViewModelHolder
import com.baidu.kc.mvvm.binding.callback.BindingAction
import com.baidu.kc.mvvm.binding.callback.BindingCommand
import com.baidu.wenku.ubc.databinding.EventTracker

class TaskEntryViewModel(viewModel: BaseViewModel<*>, private val position: Int, num: Int, clickCallBack: (String) -> Unit) : ViewModelHolder<BaseViewModel<*>>(viewModel) {
    private val countText = ObservableField("0")

    // 第一个入口为搜索入口
    fun isSearchEntry(): Boolean {
        return position == 0
    }

    init {
        // The init block runs after countText above is initialized, so setNum can write to it
        // here.
        setNum(num)
    }

    fun getCountText() = countText

    /**
     * Clamps the count for display: -3 gives "0", 150 gives "99+", and 42 gives "42".
     */
    fun setNum(num: Int) {
        countText.set(when {
            num < 0 -> "0"
            num > 99 -> "99+"
            else -> num.toString()
        })
    }

    private val clickCommand = BindingCommand<Void>(BindingAction { handleEntryClick(clickCallBack, this) })

    fun getBtnClick(): BindingCommand<Void> = clickCommand

    companion object {
        /**
         * Both branches pass the same route string. Only the tracked event label differs: "search"
         * for position 0 and "use" for any other position.
         */
        fun handleEntryClick(clickCallBack: (String) -> Unit, model: TaskEntryViewModel) {
            if (model.isSearchEntry()) {
                clickCallBack("bdwkst://student/operation?type=136&tab=main&smooth=1")
                EventTracker.createEvent("task_center", "clk", "search").onEvent("6158")
            } else {
                clickCallBack("bdwkst://student/operation?type=136&tab=main&smooth=1")
                EventTracker.createEvent("task_center", "clk", "use").onEvent("6158")
            }
        }
    }
}
