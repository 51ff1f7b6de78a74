/*
 * Backs the main tab header, search bar, promo banner, task-guide hint and danmaku list with
 * observable fields and one-shot UI events. The view calls loadData, which starts a network
 * danmaku fetch and concurrent reads of cached header and search-bar config; results are applied
 * on the main thread and published through uc. Button commands only push route strings into uc and
 * log tracking events, so navigation happens in the observing view. Events from EventDispatcher
 * can update the banner, search hint, AIGC entry and task guide while the handlers are registered.
 */
package com.baidu.student.main.viewmodel

import android.animation.ValueAnimator
import android.app.Application
import android.text.TextUtils
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.baidu.kc.mvvm.base.BaseViewModel
import com.baidu.kc.mvvm.base.BindingVariables
import com.baidu.kc.mvvm.binding.callback.Action
import com.baidu.kc.mvvm.binding.callback.BindingCommand
import com.baidu.kc.mvvm.bus.event.SingleLiveEvent
import com.baidu.kc.mvvm.widget.PageStateView
import com.baidu.student.main.api.BoomDanmakuApi
import com.baidu.student.main.api.DanmakuApi
import com.baidu.student.main.api.TaskStatusApi
import com.baidu.student.main.entity.DanMuItemEntity
import com.baidu.wenku.base.config.WKConfig
import com.baidu.wenku.eventcomponent.Event
import com.baidu.wenku.eventcomponent.EventDispatcher
import com.baidu.wenku.eventcomponent.EventHandler
import com.baidu.wenku.netcomponent.HttpRequestManager
import com.baidu.wenku.ubc.databinding.EventTracker
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.baidu.wenku.uniformcomponent.database.model.AnswerRecord
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageYoungEntity
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache
import com.baidu.wenku.uniformservicecomponent.ServiceLocator
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainTabViewModel(application: Application) : BaseViewModel<BindingVariables>(application), EventHandler {
    /**
     * Written by applyHeaderConfig; onSignBtnClick routes only when it is non-blank, and
     * hasTaskRouteEvent reports whether it is set.
     */
    private var taskCenterRouter: String? = null
    /**
     * Written only by event 173 when its router is non-blank, so an earlier router survives a
     * later event without one.
     */
    private var bannerRouter: String? = null
    var signIconUrlDate: ObservableField<String> = ObservableField("")
    var searchBarHint: ObservableField<String> = ObservableField("搜大学题目网课资料")
    /**
     * The initial value also needs a logged-in account, but event 172 later sets it from the
     * config flag alone.
     */
    var aiGcCanShow: ObservableField<Boolean> = ObservableField(WKConfig.getInstance().aigcTabEnabled && ServiceLocator.getInstance().getAccountService().isLogin)
    var bannerUrlDate: ObservableField<String> = ObservableField("")
    var bannerIsGif: ObservableField<Boolean> = ObservableField(false)
    var taskGuideAlpha: ObservableField<Float> = ObservableField(0f)
    /**
     * Twelve keyframes over 3000 ms give eleven segments of about 273 ms: two blinks of alpha 0 to
     * 1, a hold at 0 for three segments (about 818 ms), then two more blinks, ending at 0.
     */
    private val taskGuideAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 1f, 0f).apply {
        duration = 3000
    }

    /**
     * Last state passed to changeAppBarLayState; it starts false.
     */
    private var appBarUp = false
    var taskStatusDate: ObservableField<String> = ObservableField("免费VIP")

    val uc: UiEvents = UiEvents()
    val searchInputClick: BindingCommand<Void> = BindingCommand(Action {
        onSearchInputClick()
    })
    val signBtnClick: BindingCommand<Void> = BindingCommand(Action {
        onSignBtnClick()
    })

    val aiGcBtnClick: BindingCommand<Void> = BindingCommand(Action {
        onAiGcBtnClick()
    })

    val picSearchBtnClick: BindingCommand<Void> = BindingCommand(Action {
        onPicSearchBtnClick()
    })

    val textSearchBtnClick: BindingCommand<Void> = BindingCommand(Action {
        onTextSearchBtnClick()
    })

    val appBarUpDownBtnClick: BindingCommand<Void> = BindingCommand(Action {
        onAppBarUpDownBtnClick()
    })

    val bannerClick: BindingCommand<Void> = BindingCommand(Action {
        onBannerClick()
    })

    private fun onSearchInputClick() {
        uc.searchEvent.call()
        EventTracker.instance.createEvent("indexNew","clk","search").onEvent("6310")
    }

    private fun onSignBtnClick() {
        if (!taskCenterRouter.isNullOrBlank()) {
            uc.routeEvent.value = taskCenterRouter
        }
        EventTracker.instance.createEvent("indexNew","clk","task_center").onEvent("6158")
    }

    private fun onAiGcBtnClick() {
        uc.routeEvent.value = "bdwkst://student/operation?type=136&tab=aigc&smooth=1"
        EventTracker.instance.createEvent("indexNew","clk","aigcInlet").onEvent("6407")
    }

    private fun onPicSearchBtnClick() {
        uc.cameraRouteEvent.value = "bdwkst://student/operation?type=158"
        EventTracker.instance.createEvent("indexNew","clk","cameraSearch")
            .addExtras(Pair("isExp", "2")).onEvent("6310")
    }

    private fun onTextSearchBtnClick() {
        uc.routeEvent.value = "bdwkst://student/operation?type=184&searchType=1"
        EventTracker.instance.createEvent("indexNew","clk","textSearch")
            .addExtras(Pair("isExp", "2")).onEvent("6310")
    }

    /**
     * Sends the current state rather than a toggled value, so the observer must decide which way
     * to move the app bar.
     */
    private fun onAppBarUpDownBtnClick() {
        uc.appBarUpEvent.value = appBarUp
        EventTracker.instance.createEvent("indexNew","clk","spread").onEvent("6310")
    }

    private fun onBannerClick() {
        if (!bannerRouter.isNullOrBlank()) {
            uc.routeEvent.value = bannerRouter
        }
        EventTracker.instance.createEvent("indexNew","clk","home_banner").onEvent("6395")
    }

    /**
     * Both loads run asynchronously; the method returns before any result arrives.
     */
    fun loadData() {
        loadDanMuData()
        loadConfig()
    }

    private fun loadConfig() {
        // viewModelScope runs on the main thread, so the awaited results are applied there and the
        // events can be set directly. Both reads start before either await, so they overlap; the
        // header is applied before the search bar even if the search bar finishes first.
        viewModelScope.launch {
            val signConfig = async(Dispatchers.IO) {
                requestSignRouter()
            }
            val searchBar = async(Dispatchers.IO) {
                requestSearchBarConfig()
            }

            applyHeaderConfig(signConfig.await())
            configSearchBar(searchBar.await())
        }

    }

    /**
     * For a logged-out user the label is reset to its default without a request.
     */
    fun flushTaskStatus() {
        if (ServiceLocator.getInstance().getAccountService().isLogin) {
            requestTaskStatus()
        } else {
            taskStatusDate.set("免费VIP")
        }
    }

    private fun requestTaskStatus() {
        val taskApi = TaskStatusApi()
        // The callback receives this view model; the result is handled in TaskStatusCallback.
        HttpRequestManager.getInstance().getAsync(taskApi.buildUrl(), taskApi.getCommonParams(),
            TaskStatusCallback(this))
    }

    fun changeAppBarLayState(isUp: Boolean) {
        // Repeated calls with the same state send nothing, so appBarStateEvent fires only on real
        // changes.
        if (isUp == appBarUp) return
        appBarUp = isUp
        uc.appBarStateEvent.value = isUp
    }

    /**
     * Every type registered here must also be removed in removeRxBus and handled in onEvent, or
     * the dispatcher keeps a reference to this view model.
     */
    override fun registerRxBus() {
        EventDispatcher.getInstance().addEventHandler(170, this)
        EventDispatcher.getInstance().addEventHandler(172, this)
        EventDispatcher.getInstance().addEventHandler(173, this)
        EventDispatcher.getInstance().addEventHandler(179, this)

    }

    override fun removeRxBus() {
        EventDispatcher.getInstance().removeEventHandler(170, this)
        EventDispatcher.getInstance().removeEventHandler(172, this)
        EventDispatcher.getInstance().removeEventHandler(173, this)
        EventDispatcher.getInstance().removeEventHandler(179, this)
    }

    override fun onEvent(event: Event?) {
        if (event == null) return
        when (event.type) {
            172 -> {
                aiGcCanShow.set(WKConfig.getInstance().aigcTabEnabled)
            }
            170 -> {
                // The cached config is reread on the IO dispatcher; withContext(Dispatchers.Main)
                // makes sure the hint is set on the main thread.
                viewModelScope.launch {
                    val data = async(Dispatchers.IO) {
                        requestSearchBarConfig()
                    }
                    withContext(Dispatchers.Main) {
                        configSearchBar(data.await())
                    }
                }
            }

            179 -> {
                showTaskGuide()
            }

            173 -> {
                // A payload that is not a Map ends handling with no change.
                val map = event.data as? Map<*, *> ?: return
                val imgUrl = map["imgUrl"]
                if (imgUrl is String && !imgUrl.isBlank()) {
                    val isGif = map["isGif"]

                    // Only the exact string "1" marks a GIF; a missing, blank or other value gives
                    // false.
                    val isGifResult = if (isGif is String && !isGif.isBlank()) {
                        isGif == "1"
                    } else {
                        false
                    }

                    bannerIsGif.set(isGifResult)
                    bannerUrlDate.set(imgUrl)
                    EventTracker.instance.createEvent("indexNew","view","home_banner").onEvent("6395")
                }

                // Router and image are handled independently, so an event may update one without
                // the other.
                val router = map["router"]
                if (router is String && !router.isBlank()) {
                    bannerRouter = router
                }
            }
        }
    }

    private fun showTaskGuide() {
        viewModelScope.launch {
            // Clearing old listeners first stops a repeated event 179 from adding a second
            // listener that sets the alpha twice per frame.
            taskGuideAnimator.removeAllUpdateListeners()
            taskGuideAnimator.addUpdateListener { taskGuideAlpha.set(it.animatedValue as Float) }
            taskGuideAnimator.start()
        }
    }

    /**
     * Parse errors are swallowed, and a null entity leaves the router and icon as they were.
     * hasTaskRouteEvent is still sent afterwards, even on failure.
     */
    private fun applyHeaderConfig(headerConfig: String?) {
        try {
            val headerEntity = JSON.parseObject(headerConfig,
                MainTabXpageYoungEntity.Header::class.java)
            if (headerEntity != null) {
                taskCenterRouter = headerEntity.mClickRouter
                // A blank icon URL keeps the previously shown icon.
                if (!headerEntity.mIconUrl.isNullOrBlank()) {
                    signIconUrlDate.set(headerEntity.mIconUrl)
                }
            }
        } catch (e: Exception) {
            // malformed header config is ignored
        }
        uc.hasTaskRouteEvent.value = !taskCenterRouter.isNullOrBlank()
    }

    private fun configSearchBar(searchBar: MainTabXpageEntity.SearchBar?) {
        searchBar?.let {
            // A blank placeholder keeps the current hint, which starts as the built-in default.
            if (!it.placeholder.isNullOrBlank()) {
                searchBarHint.set(it.placeholder)
            }
        }
    }

    /**
     * Reads a cached header JSON string from shared preferences rather than the network; any
     * exception becomes null.
     */
    private suspend fun requestSignRouter(): String? {
        return try {
            SharedPreferenceCache.getDefaultInstance().getString("key_home_sign_btn_router", "")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Empty config and parse failures both return null, which configSearchBar treats as no change.
     */
    private suspend fun requestSearchBarConfig(): MainTabXpageEntity.SearchBar? {
        return try {
            val config = SharedPreferenceCache.getDefaultInstance().getString("key_search_bar_config_data", "")
            if (!TextUtils.isEmpty(config)) {
                JSON.parseObject(config, MainTabXpageEntity.SearchBar::class.java)
            } else null
        } catch (e: Exception) {
            null
        }
    }

    private fun loadDanMuData() {
        // LOADING is shown first; handleDanMuResult later replaces it with NORMAL or EMPTY.
        uc.pageStateEvent.value = PageStateView.ViewType.LOADING
        requestDanMuData {
            // The network callback starts a coroutine because the local document query is a
            // suspend call; the remote list, possibly null, is passed on along with the local
            // matches.
            viewModelScope.launch {
                handleDanMuResult(it, searchDanMuByContent(it))
            }
        }
    }

    /**
     * Fire-and-forget POST for the given id; SilentResponseCallback gets the response, and the
     * local list is not changed here.
     */
    fun removeServerDanMuData(id: Int) {
        val boomDanmakuApi = BoomDanmakuApi(id)
        HttpRequestManager.getInstance().postFormAsync(boomDanmakuApi.buildUrl(), boomDanmakuApi.getCommonParams(), SilentResponseCallback())
    }

    private fun requestDanMuData(callback: (List<DanMuItemEntity>?) -> Unit) {
        val api = DanmakuApi()
        HttpRequestManager.getInstance().getAsync(api.buildUrl(), api.getCommonParams(), DanMuListCallback(callback))
    }

    /**
     * Items with null content are skipped; an empty or null list still runs the query, with an
     * empty content list.
     */
    private suspend fun searchDanMuByContent(list: List<DanMuItemEntity>?): List<AnswerRecord> {
        val contentList = ArrayList<String>()
        list?.forEach {
            it.content?.let { content -> contentList.add(content) }
        }
        return BusinessServiceHub.getInstance().documentDataSource.queryDocuments(-1, 20, contentList, true)
    }

    private suspend fun handleDanMuResult(danMuList: List<DanMuItemEntity>?, localList: List<AnswerRecord>?) {
        // EMPTY is shown here only when both sources are null; empty lists go on to the check at
        // the end.
        if (danMuList == null && localList == null) {
            uc.pageStateEvent.value = PageStateView.ViewType.EMPTY
            return
        }
        // Remote items come first, then local records. For example, 3 server items and 2 matching
        // records give a list of 5 and the NORMAL state.
        val list = ArrayList<DanMuItemEntity>()
        danMuList?.let {
            if (it.isNotEmpty()) {
                list.addAll(it)
            }
        }

        localList?.let {
            if (it.isNotEmpty()) {
                it.forEach {
                    // Local records are shown as danmaku items with type 1, and their titles are
                    // URL-decoded as UTF-8.
                    val danMuItemEntity = DanMuItemEntity()
                    danMuItemEntity.id = it.id
                    danMuItemEntity.content = URLDecoder.decode(it.title, "utf-8")
                    danMuItemEntity.type = 1
                    list.add(danMuItemEntity)
                }
            }
        }

        if (list.isNotEmpty()) {
            uc.danMuListEvent.value = list
            uc.pageStateEvent.value = PageStateView.ViewType.NORMAL
            return
        }
        // Reached when both sources were empty lists, or one was empty and the other null.
        uc.pageStateEvent.value = PageStateView.ViewType.EMPTY
    }

    /**
     * One-shot events the view observes for navigation, app bar changes, danmaku data and page
     * state; each is set from the main thread in this class.
     */
    inner class UiEvents {
        val searchEvent = SingleLiveEvent<Void?>()
        val hasTaskRouteEvent = SingleLiveEvent<Boolean>()
        val routeEvent = SingleLiveEvent<String?>()
        val cameraRouteEvent = SingleLiveEvent<String?>()
        val appBarUpEvent = SingleLiveEvent<Boolean>()
        val appBarStateEvent = SingleLiveEvent<Boolean>()
        val danMuListEvent = SingleLiveEvent<List<DanMuItemEntity>>()
        val pageStateEvent = SingleLiveEvent<PageStateView.ViewType>()
    }
}
