/*
 * Lets a user type messages, save them into the SearchHistory store, and see that store listed.
 * saveMessages turns msgData and countData into JSON records, adds them through SearchHistory,
 * clears both inputs and calls loadDb. loadDb rebuilds observableList with one
 * DebugAiItemViewModel per non-blank stored entry. Other commands wipe the history, or zero one of
 * two shared-preference times and send event 171 after a one-second coroutine delay.
 */
package com.baidu.student.debug.viewmodel

import android.app.Application
import android.graphics.Color
import android.util.Log
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.baidu.kc.mvvm.base.BindingVariables
import com.baidu.kc.mvvm.base.ToolbarViewModel
import com.baidu.kc.mvvm.base.ViewModelHolder
import com.baidu.kc.mvvm.binding.callback.Action
import com.baidu.kc.mvvm.binding.callback.BindingCommand
import com.baidu.kc.mvvm.bus.event.SingleLiveEvent
import com.baidu.student.debug.DataBindingIds
import com.baidu.student.debug.R
import com.baidu.student.debug.entity.AIMsgEntity
import com.baidu.wenku.eventcomponent.Event
import com.baidu.wenku.eventcomponent.EventDispatcher
import com.baidu.wenku.h5module.history.SearchHistory
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache
import component.toolkit.utils.ToastUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.tatarka.bindingcollectionadapter2.ItemBinding
import org.json.JSONArray
import org.json.JSONObject

class DebugAiViewModel(application: Application) : ToolbarViewModel<BindingVariables>(application) {

    // 重复保存的条数
    var countData: ObservableField<String> = ObservableField("")

    // 要保存的消息内容
    var msgData: ObservableField<String> = ObservableField("")

    /**
     * Filled only by loadDb, which clears it first, so it always mirrors the stored history rather
     * than accumulating entries.
     */
    var observableList: ObservableArrayList<ViewModelHolder<*>> = ObservableArrayList()
        /**
         * Every item, whatever its position, is bound to the same list item layout through the
         * viewModel variable.
         */
        var itemBinding: ItemBinding<ViewModelHolder<*>> = ItemBinding.of { itemBinding, position, item ->
            itemBinding.set(DataBindingIds.viewModel, R.layout.layout_ai_msg_list_item)
        }

    private fun initTitle() {
        setTitleColor(Color.BLACK)
        setTitleText("写作助手")
    }


    init {
        initTitle()
    }

    /**
     * Only fires clearEvent, so any clearing on the toolbar's right text depends on whoever
     * observes uc.clearEvent.
     */
    override fun rightTextOnClick() {
        uc.clearEvent.call()
    }

    val uc = CommandHolder()

    inner class CommandHolder {
        val clearEvent: SingleLiveEvent<Void> = SingleLiveEvent<Void>()
    }

    // 保存按钮点击
    val saveBtnClick = BindingCommand<Void>(
        Action {
            saveMessages()
        }
    )

    // 清空按钮点击
    val cleanBtnClick = BindingCommand<Void>(
        Action {
            // The reload after removeAll is what empties the visible list; without it the old
            // items would stay on screen.
            SearchHistory.getInstance().removeAll()
            loadDb()
        }
    )

    fun loadDb() {

        observableList.clear()
        // A null history leaves the list empty, since the forEach below is skipped.
        val listHistory = SearchHistory.getInstance().getHistory()

        var respArray: JSONArray = JSONArray()

        listHistory?.forEach {
            val content = it.content
            if (content.isNotBlank()) {
                observableList.add(
                    DebugAiItemViewModel(
                        this,
                        AIMsgEntity(content)
                    )
                )

                // Entries that are not valid JSON still get a list item but are left out of
                // respArray, which is only logged.
                var jsonObject: JSONObject?
                try {
                    jsonObject = JSONObject(content)
                    respArray.put(jsonObject)
                } catch (e: Exception) {

                }
            }
        }
        Log.d("jdoe", "response = ${respArray.toString()}")
    }

    // 重置提示弹窗时间
    val resetTipBtnClick = BindingCommand<Void>(
        Action {
            // Zeroing the stored time makes it read as the earliest possible value.
            SharedPreferenceCache.getDefaultInstance().putLong("key_ai_gc_tip_time", 0)
            ToastUtils.showToast("重置成功，1秒后自动关闭App")
            // Runs in viewModelScope, so the delayed event is dropped if the view model is cleared
            // within the second.
            viewModelScope.launch {
                delay(1000)
                EventDispatcher.getInstance().sendEvent(
                    Event(171, null)
                )
            }

        }
    )
    // 重置新的一天时间
    val resetIsNewDayBtnClick = BindingCommand<Void>(
        Action {
            // Same reset pattern as the tip time, applied to the new-day key.
            SharedPreferenceCache.getDefaultInstance().putLong("key_ai_gc_is_new_day_time", 0)
            ToastUtils.showToast("重置成功，1秒后自动关闭App")
            viewModelScope.launch {
                delay(1000)

                EventDispatcher.getInstance().sendEvent(
                    Event(171, null)
                )
            }
        }
    )

    private fun saveMessages() {
        val countStr = countData.get()
        val msgStr = msgData.get()

        // A null or blank message is rejected before the count is even parsed.
        if (msgStr.isNullOrBlank()) {
            ToastUtils.showToast("保存失败")
            return
        }
        // Falls back to 1 when parsing throws, so "" or "abc" save one entry, while "0" or "-2"
        // parse and are rejected below.
        var count = 1
        try {
            count = Integer.parseInt(countStr)
        } catch (e: Exception) {

        }
        if (count < 1) {
            ToastUtils.showToast("保存失败")
            return
        }
        // A count of 0 or less is rejected above, so this range is never empty. Example: count "3"
        // and message "hi" add three entries whose content is "1
        // hi", "2 hi" and "3 hi", each with role "user" and status 0.
        for (i in 1..count) {
            val jsonObject = JSONObject()
            jsonObject.put("role", "user")
            jsonObject.put("content", i.toString() + " " + msgStr)
            jsonObject.put("status", 0)
            SearchHistory.getInstance().addHistory(jsonObject.toString())
        }
        // Inputs are cleared before the reload so the form is empty once the new entries appear.
        msgData.set("")
        countData.set("")
        // Reloads from the store so the list shows the new entries alongside the older ones.
        loadDb()
        ToastUtils.showToast("保存完成")
    }
}
