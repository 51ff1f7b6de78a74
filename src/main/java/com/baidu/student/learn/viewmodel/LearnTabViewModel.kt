/*
 * Backs a learning tab screen. It exposes observable fields for the search hint and a
 * task-completion tip, plus one-shot events in UiEvents that the view observes for navigation, tab
 * switching and tool lists. Cached data is read and parsed off the main thread, then published on
 * the main thread. Dispatcher events 169, 170 and 180 reach onEvent only between registerRxBus and
 * removeRxBus, where they drive tab selection, search hint refresh and the tip request. The tip
 * flow runs showTaskDoneTipView and then reportTaskDone, and a successful network reply shows the
 * tip for 2.5 seconds.
 */
package com.baidu.student.learn.viewmodel

import android.app.Application
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.baidu.kc.mvvm.base.BaseViewModel
import com.baidu.kc.mvvm.base.BindingVariables
import com.baidu.kc.mvvm.binding.callback.Action
import com.baidu.kc.mvvm.binding.callback.BindingCommand
import com.baidu.kc.mvvm.bus.event.SingleLiveEvent
import com.baidu.wenku.base.config.WKConfig
import com.baidu.wenku.eventcomponent.Event
import com.baidu.wenku.eventcomponent.EventDispatcher
import com.baidu.wenku.eventcomponent.EventHandler
import com.baidu.wenku.netcomponent.HttpRequestManager
import com.baidu.wenku.netcomponent.callback.CodedCallback
import com.baidu.wenku.ubc.databinding.EventTracker
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageCache
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageYoungEntity
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskDoneModel
import com.baidu.wenku.uniformcomponent.model.taskcenter.request.TaskDoneRequest
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LearnTabViewModel(application: Application) : BaseViewModel<BindingVariables>(application),
    EventHandler {
    /**
     * This initial hint is replaced by configSearchBar only when a cached placeholder is
     * non-blank.
     */
    var searchBarHint = ObservableField("搜大学题目网课资料")
    /**
     * This is true while the tip is visible. reportTaskDone sets it, and either the timeout or
     * taskDoneTipClick clears it.
     */
    var showTaskDoneTip = ObservableField(false)
    var taskDoneInfo = ObservableField<TaskDoneModel>()

    val uc = UiEvents()

    inner class UiEvents {
        val searchClick = SingleLiveEvent<Void>()
        val toolsList = SingleLiveEvent<List<List<MainTabXpageEntity.ToolsEntity>>>()
        val tabIndex = SingleLiveEvent<Int>()
        val secondaryTabIndex = SingleLiveEvent<Int>()
        val clickRouter = SingleLiveEvent<String>()
        val taskDoneTipView = SingleLiveEvent<Unit>()
    }

    companion object {
        /**
         * Because it lives in the companion, one instance is shared by all LearnTabViewModel
         * objects rather than kept per screen.
         */
        val tabEvent = SingleLiveEvent<Int>()
    }

    val searchInputClick = BindingCommand<Map<String, String>>(Action {
        uc.searchClick.call()
        EventTracker.instance.createEvent("learningPlat", "clk", "search").onEvent("6310")
    })

    val taskDoneTipClick = BindingCommand<Unit>(Action {
        viewModelScope.launch {
            // The preference read runs on Dispatchers.Default, and a blank stored value becomes
            // null, so nothing is routed.
            val clickRouter = async(Dispatchers.Default) {
                SharedPreferenceCache.getDefaultInstance()
                    .getString("key_home_sign_btn_router", "")
            }.await().takeIf { it.isNotBlank() }

            if (clickRouter != null) {
                try {
                    // Malformed JSON throws and is swallowed by the empty catch, so a bad stored
                    // value makes the click do nothing except tracking.
                    val model = JSON.parseObject(clickRouter, MainTabXpageYoungEntity.Header::class.java)
                    if (model != null && model.mClickRouter.isNotBlank()) {
                        uc.clickRouter.value = model.mClickRouter
                        if (showTaskDoneTip.get() == true) {
                            showTaskDoneTip.set(false)
                        }
                    }
                } catch (_: Exception) {
                }
            }
        }
        // This call sits outside the coroutine, so tracking fires on every click, before and
        // regardless of whether a router is found.
        EventTracker.instance.createEvent("task_center", "clk", "CompleteBrowsing")
            .onEvent("6158")
    })

    fun loadData() {
        loadToolsConfig()
    }

    fun loadToolsConfig() {
        viewModelScope.launch {
            // Cache access and grouping happen off the main thread. The result is assigned to the
            // live event only inside Main.
            val toolsLists = async(Dispatchers.Default) {
                getToolGroups()
            }
            withContext(Dispatchers.Main) {
                // A null result, meaning no cached entity or no items, leaves toolsList unchanged.
                toolsLists.await()?.let {
                    uc.toolsList.value = it
                }
            }
        }
    }

    private fun getToolGroups(): List<List<MainTabXpageEntity.ToolsEntity>>? {
        // The takeIf guarantees at least one item, so groupTools never receives an empty list.
        return MainTabXpageCache.getMainTabEntity()
            ?.takeIf { it.commonFunction != null && it.commonFunction.items != null && it.commonFunction.items.size > 0 }
            ?.let {
                groupTools(it.commonFunction.items)
            }
    }

    // Splits the tools into groups of four; the last group takes the remainder.
    private fun groupTools(toolsList: List<MainTabXpageEntity.ToolsEntity>): List<List<MainTabXpageEntity.ToolsEntity>> {
        val total = ArrayList<List<MainTabXpageEntity.ToolsEntity>>()
        // 10 tools give counts = (10 + 3) / 4 = 3, giving groups of 4, 4 and 2.
        val counts = (toolsList.size + 3) / 4
        for (i in 0 until counts) {
            val tmpList = ArrayList<MainTabXpageEntity.ToolsEntity>()
            // The final group reads to the end of the list instead of i*4+4, so a short last group
            // does not index past it; with 10 tools, i=2 copies indices 8 and 9.
            if (i == counts - 1) {
                for (j in i * 4 until toolsList.size) {
                    tmpList.add(toolsList[j])
                }
            } else {
                for (j in i * 4 until 4 * i + 4) {
                    tmpList.add(toolsList[j])
                }
            }
            total.add(tmpList)
        }
        return total
    }

    override fun registerRxBus() {
        // These three types mirror removeRxBus, so adding or dropping a type here needs the same
        // change there.
        EventDispatcher.getInstance().addEventHandler(169, this)
        EventDispatcher.getInstance().addEventHandler(170, this)
        EventDispatcher.getInstance().addEventHandler(180, this)
    }

    override fun removeRxBus() {
        EventDispatcher.getInstance().removeEventHandler(169, this)
        EventDispatcher.getInstance().removeEventHandler(170, this)
        EventDispatcher.getInstance().removeEventHandler(180, this)
    }

    override fun onEvent(event: Event?) {
        event?.let {
            when (it.type) {
                // Tab switch: data is a Pair of tab index and secondary tab index
                169 -> {
                    // Safe casts make wrong data types a no-op instead of a crash. The tab must be
                    // 0 or 1, and the secondary index is applied only after a valid tab. So
                    // Pair(1, 5) sets tabIndex to 1 and leaves secondaryTabIndex untouched, while
                    // Pair(2, 0) changes nothing.
                    val pair = it.data as? Pair<*, *>
                    (pair?.first as? Int)?.takeIf { tab -> tab in 0..1 }?.let { tab ->
                        uc.tabIndex.value = tab
                        (pair.second as? Int)?.takeIf { secondary -> secondary in 0..1 }?.let { secondary ->
                            uc.secondaryTabIndex.value = secondary
                        }
                    }
                }
                // Search bar config changed
                170 -> {
                    viewModelScope.launch {
                        // The preference read and JSON parse run on IO, and the hint is set back
                        // on Main.
                        val searchBar = async(Dispatchers.IO) {
                            loadSearchBarConfig()
                        }
                        withContext(Dispatchers.Main) {
                            configSearchBar(searchBar.await())
                        }
                    }
                }

                // Task done tip requested
                180 -> {
                    requestTaskDoneTipView()
                }
                else -> {}
            }

        }
    }

    private fun requestTaskDoneTipView() {
        uc.taskDoneTipView.call()
    }


    /**
     * This returns null both for a missing value and for JSON that fails to parse, so the caller
     * cannot tell the two apart.
     */
    private suspend fun loadSearchBarConfig(): MainTabXpageEntity.SearchBar? {
        return try {
            val config = SharedPreferenceCache.getDefaultInstance()
                .getString("key_search_bar_config_data", "")
            if (!TextUtils.isEmpty(config)) {
                JSON.parseObject(config, MainTabXpageEntity.SearchBar::class.java)
            } else {
                null
            }
        } catch (e: java.lang.Exception) {
            null
        }
    }

    private fun configSearchBar(data: MainTabXpageEntity.SearchBar?) {
        // Null data or a blank placeholder keeps the current hint.
        data?.takeIf { !it.placeholder.isNullOrBlank() }?.let {
            searchBarHint.set(it.placeholder)
        }
    }

    fun showTaskDoneTipView() {
        viewModelScope.launch {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Looper.getQueue needs API 23, hence the version check. Because the handler
                // returns false, it is removed after running once when the main thread next goes
                // idle, which defers the report past pending UI work.
                Looper.getMainLooper().queue.addIdleHandler {
                    reportTaskDone()
                    false
                }
            } else {
                // Older devices report right away instead of waiting for idle.
                reportTaskDone()
            }
        }
    }

    private fun reportTaskDone() {
        viewModelScope.launch {
            // The flag is set before the request is sent, so further calls while this request is
            // in flight do not send a second report.
            if (!WKConfig.getInstance().taskDoneReported) {
                WKConfig.getInstance().taskDoneReported = true
                val taskDoneRequest = TaskDoneRequest()
                HttpRequestManager.getInstance().getAsync(taskDoneRequest.buildUrl(),
                    taskDoneRequest.buildParams(9), object : CodedCallback() {
                        override fun onSuccess(statusCode: Int, responseString: String?) {
                            // Blank bodies, parse errors and replies whose isSuccess is not 1 all
                            // leave the tip hidden.
                            if (!responseString.isNullOrBlank()) {
                                try {
                                    val info =
                                        JSON.parseObject(responseString, TaskDoneModel::class.java)
                                    if (info != null && info.data.isSuccess == 1) {
                                        // Relaunching in viewModelScope runs the field updates and
                                        // the delay on the main dispatcher, and stops them if the
                                        // ViewModel is cleared.
                                        viewModelScope.launch {
                                            taskDoneInfo.set(info)
                                            showTaskDoneTip.set(true)
                                            EventTracker.instance.createEvent("task_center", "view", "CompleteBrowsing").onEvent("6158")
                                            // After 2500 ms the tip hides, unless a click has
                                            // already hidden it.
                                            delay(2500)
                                            if (showTaskDoneTip.get() == true) {
                                                showTaskDoneTip.set(false)
                                            }
                                        }
                                    }
                                } catch (_: Exception) {
                                }
                            }
                        }
                    })
            }
        }
    }
}
