/*
 * Drives a task-center screen: it holds observable lists for two header entries, a 20-cell sign-in
 * grid, the task list and a winners carousel, and sends one-shot UI events through `uc`.
 * `loadData` and `fetchData` start a GET whose `TaskCenterLoadCallback` receives this view model,
 * and the internal `setHeaderData`, `updateSignData`, `updateTaskData` and `updateWinnerList` take
 * the parts of a response. Signing in and claiming the notification reward are separate requests
 * with their own callbacks. `registerRxBus` subscribes to dispatcher events 174–178, which
 * `onEvent` turns into UI events, a refetch or the notification flow, and `removeRxBus` must undo
 * it. The notification check is split across `goToOpenNotificationSetting` and `onResume`.
 */
package com.baidu.student.taskcenter.viewmodel

import android.app.Application
import android.graphics.Color
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.baidu.kc.mvvm.base.BindingVariables
import com.baidu.kc.mvvm.base.ToolbarViewModel
import com.baidu.kc.mvvm.base.ViewModelHolder
import com.baidu.kc.mvvm.binding.callback.Action
import com.baidu.kc.mvvm.binding.callback.BindingCommand
import com.baidu.kc.mvvm.bus.event.SingleLiveEvent
import com.baidu.kc.mvvm.widget.PageStateView
import com.baidu.student.taskcenter.BindingIds
import com.baidu.student.taskcenter.R
import com.baidu.student.taskcenter.api.TaskCenterApi
import com.baidu.student.taskcenter.model.SignInInfo
import com.baidu.wenku.eventcomponent.Event
import com.baidu.wenku.eventcomponent.EventDispatcher
import com.baidu.wenku.eventcomponent.EventHandler
import com.baidu.wenku.netcomponent.HttpRequestManager
import com.baidu.wenku.pushservicecomponent.manager.PushManager2
import com.baidu.wenku.pushservicecomponent.manager.PushManager3
import com.baidu.wenku.ubc.databinding.EventTracker
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskAwardModel
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskCenterModel
import com.baidu.wenku.uniformcomponent.model.taskcenter.request.TaskDoneRequest
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache
import com.baidu.wenku.uniformservicecomponent.ServiceLocator
import component.toolkit.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList

/**
 * 任务中心 mvvm vm
 *
 * @param application
 */
class TaskCenterViewModel(application: Application) : ToolbarViewModel<BindingVariables>(application), EventHandler {

    // 是否需要判断通知状态(返回设置页时)
    private var openNotificationPending = false

    /**
     * Kotlin runs initializers in textual order, so this block runs before `uc`, the lists, the
     * commands and `action` exist; anything added here must not touch properties declared below.
     */
    init {
        initTitle()
        EventTracker.createEvent("task_center", "view", "page").onEvent("6158")
    }

    // UI事件
    inner class UiEvents {
        // prompt View状态回调
        val pageStateEvent = SingleLiveEvent<PageStateView.ViewType>()

        /**
         * Carries plain messages and also the link strings built by the rules and award-record
         * clicks; the observer decides how to treat each value.
         */
        val toastEvent = SingleLiveEvent<String>()

        // 隐藏签到遮罩
        val hideSignMaskEvent = SingleLiveEvent<Unit>()

        // 轮播文案发生变化
        val winnerChangeEvent = SingleLiveEvent<Unit>()

        val rulesEvent = SingleLiveEvent<Unit>()

        // 触发跳转设置
        val openSettingEvent = SingleLiveEvent<Unit>()

        // 奖励数据事件
        val awardEvent = SingleLiveEvent<TaskAwardModel.DataEntity>()

        val signEvent = SingleLiveEvent<Unit>()

        val clickEvent = SingleLiveEvent<Unit>()

        /**
         * Fired when dispatcher event 178 arrives.
         */
        val taskFinishEvent = SingleLiveEvent<Unit>()

        /**
         * Fired when dispatcher event 174 arrives.
         */
        val horseLampEvent = SingleLiveEvent<Unit>()
    }

    /**
     * 发送UI事件分发
     */
    val uc = UiEvents()

    // 签到遮罩状态
    var signMaskVisible = ObservableField<Int>(View.VISIBLE)

    // 页面loading状态
    var isPageStateLoading = ObservableField(true)

    // 签到信息(SignIn)
    var signInfoData = ObservableField<TaskCenterModel.DataEntity.SignInfo>()

    // 任务进度信息
    var taskProgressData = ObservableField("")

    // 正在签到中flag
    var signingStateData = ObservableField(false)

    // header列表
    var headerObservableList: ObservableArrayList<ViewModelHolder<*>> = ObservableArrayList()
    var headerItemBinding: ItemBinding<ViewModelHolder<*>> =
        ItemBinding.of(BindingIds.viewModel, R.layout.layout_header_item)

    // 签到列表
    var signObservableList: ObservableArrayList<SignInViewModel> = ObservableArrayList()
    var signItemBinding: ItemBinding<ViewModelHolder<*>> =
        ItemBinding.of(BindingIds.viewModel, R.layout.layout_sign_item)

    // 任务列表
    var taskObservableList: DiffObservableList<TaskItemViewModel> =
        DiffObservableList(TaskItemDiffCallback())
    var taskItemBinding: ItemBinding<ViewModelHolder<*>> =
        ItemBinding.of(BindingIds.viewModel, R.layout.layout_task_item)

    // 中奖者列表
    var winnerObservableList: ObservableArrayList<ViewModelHolder<*>> = ObservableArrayList()
    var winnerItemBinding: ItemBinding<ViewModelHolder<*>> =
        ItemBinding.of(BindingIds.viewModel, R.layout.layout_winner_item)

    /**
     * 事件声明
     */
    // 签到遮罩点击
    var signMaskClick: BindingCommand<Any?> = BindingCommand(Action { hideSignMask() })

    // 规则按钮点击
    var rulesBtnClick: BindingCommand<Any?> = BindingCommand(Action {
        // Sends an in-app link with the rule page URL through the toast channel instead of showing
        // text.
        uc.toastEvent.value =
            "bdwkst://student/operation?type=5&openType=1&title=活动规则&url=${ApiUrls.Urls.activityRuleUrl}"
        EventTracker.createEvent("task_center", "clk", "rule").onEvent("6158")
    })

    // 获奖记录按钮点击
    var awardRecordBtnClick: BindingCommand<Any?> = BindingCommand(Action {
        uc.toastEvent.value =
            "bdwkst://student/operation?type=5&openType=1&is_need_login=true" +
                "&title=奖励记录&url=${ApiUrls.Urls.rewardRecordUrl}"
        EventTracker.createEvent("task_center", "clk", "reward").onEvent("6158")
    })

    // 签到按钮点击
    var signBtnClick: BindingCommand<Any?> = BindingCommand(Action {
        // Proceeds only when not already signing, today's flag is exactly 0 and loading is exactly
        // false. A null `signInfoData` makes `todaySign` null, which is not 0, so taps before data
        // arrives are ignored.
        if (signingStateData.get() != false ||
            signInfoData.get()?.todaySign != 0 ||
            isPageStateLoading.get() != false) {
            return@Action
        }

        // Set before the request so further taps return early until something sets it back to
        // false.
        signingStateData.set(true)
        // 签到请求
        HttpRequestManager.getInstance().postFormAsync(action.getSignUrl(),
            action.buildTaskParams(key = 4340),
            TaskSignCallback(this@TaskCenterViewModel)
        )

        EventTracker.createEvent("task_center", "clk", "sign").onEvent("6158")
    })

    // que header
    private val queHeaderViewModel = TaskEntryViewModel(this, 0, 0) { message ->
        uc.toastEvent.value = message
    }

    // vip header
    private val vipHeaderViewModel = TaskEntryViewModel(this, 1, 0) { message ->
        uc.toastEvent.value = message
    }

    // 网络交互方法类
    val action = TaskCenterApi()

    private fun initTitle() {
        setTitleColor(Color.BLACK)
        setTitleText(getString(R.string.task_center))
    }

    /**
     * Clears first so repeated calls do not duplicate entries; the order is the question entry,
     * then the VIP entry.
     */
    fun initHeaderView() {
        headerObservableList.clear()
        headerObservableList.add(queHeaderViewModel)
        headerObservableList.add(vipHeaderViewModel)
    }

    /**
     * Updates the bound visibility and also notifies the view, which may need to react beyond the
     * binding.
     */
    private fun hideSignMask() {
        signMaskVisible.set(View.GONE)
        uc.hideSignMaskEvent.call()
    }

    /**
     * The first header shows `freeQue` and the second shows `freeVip`.
     */
    internal fun setHeaderData(award: TaskCenterModel.DataEntity.MyAward) {
        queHeaderViewModel.setNum(award.freeQue)
        vipHeaderViewModel.setNum(award.freeVip)
    }

    /**
     * The first call builds all 20 cells; later calls only mark today's cell as checked in. Rows
     * are added as days 1–7, then 14 down to 8, then 15–20, so list index 7 holds day 14 and index
     * 13 holds day 8.
     */
    internal fun updateSignData(signInfo: TaskCenterModel.DataEntity.SignInfo) {
        this.signInfoData.set(signInfo)
        if (signObservableList.isEmpty()) {
            signObservableList.clear()
            for (i in 1..7) {
                addSignItem(i, signInfo)
            }
            for (i in 14 downTo 8) {
                addSignItem(i, signInfo)
            }
            for (i in 15..20) {
                addSignItem(i, signInfo)
            }

            // Past day 14 the mask is hidden after a 50 ms delay. The coroutine runs in
            // `viewModelScope` and is dropped if the view model is cleared first.
            if (signInfo.keepDays > 14) {
                this.viewModelScope.launch {
                    delay(50)
                    hideSignMask()
                }
            }
        } else {
            // 今日已签到
            if (signInfo.todaySign == 1) {

                // The index is keepDays - 1 when today is signed, mirrored within 7..13 for the
                // reversed middle row. For example, keepDays 3 gives index 2.
                val it = signInfo.run {
                    keepDays - (if (todaySign == 1) 1 else 0)
                }.let { i -> if (i in 7..13) 20 - i else i }
                // Mirrored case: keepDays 10 with today signed gives i 9, then 20 − 9 = 11, and
                // index 11 holds day 10. The range check skips results outside 0..19, such as −1
                // or 20.
                if (it in 0 until signObservableList.size) {
                    this.signObservableList[it]?.also { vm ->
                        vm.checkInToday()
                    }
                }
            }
        }
    }

    /**
     * Uses the icon of the first gift whose day matches, or null when no gift is listed for that
     * day.
     */
    private fun addSignItem(day: Int, signInfo: TaskCenterModel.DataEntity.SignInfo) {

        val value = signInfo.giftList.firstOrNull { it.day == day }?.icon

        // Today's cell is day keepDays once signed, otherwise keepDays + 1. For example, keepDays
        // 3 unsigned makes day 4 "今天" with its gift icon and unchecked; once signed, day 3 is
        // "今天", checked, with an empty icon.
        if (day == signInfo.keepDays + (if (signInfo.todaySign == 1) 0 else 1)) {

            this.signObservableList.add(SignInViewModel(this,
                SignInInfo(if (signInfo.todaySign == 1) "" else value,
                    "今天",
                    signInfo.todaySign == 1,
                    true)
            ))
        } else {
            // Other cells are checked when their day is at most keepDays and are labelled with the
            // day count.
            this.signObservableList.add(SignInViewModel(this,
                SignInInfo(value, "${day}天", day <= signInfo.keepDays, false)
            ))
        }
    }

    /**
     * Shows the loading state before calling `fetchData` with its defaults, which also pass
     * `isLoading` true.
     */
    fun loadData() {
        isPageStateLoading.set(true)
        fetchData()
    }

    // 获取网络数据
    internal fun fetchData(isLoading: Boolean = true, isFromStartTask: Boolean = false) {
        // The flags are only handed to the callback; for example, event 177 calls this with
        // `isLoading` false to refresh without the loading state.
        HttpRequestManager.getInstance().getAsync(
            action.getTaskCenterUrl(), action.getCommonParams(),
            TaskCenterLoadCallback(isFromStartTask, this, isLoading))
    }

    /**
     * Runs the two-argument `updateTaskData`, not this one, inside `viewModelScope`, so the work
     * stops when the view model is cleared.
     */
    internal fun updateTaskData(data: List<TaskCenterModel.DataEntity.TaskItem>) {
        this.viewModelScope.launch {
            updateTaskData(data, this@TaskCenterViewModel)
        }
    }

    /**
     * Fills only once; later responses leave an already filled carousel unchanged.
     */
    internal fun updateWinnerList(data: List<TaskCenterModel.DataEntity.HorseLampItem>) {

        // 轮播item只显示一次
        if (winnerObservableList.isNotEmpty()) {
            return
        }

        winnerObservableList.clear()
        // With n > 1 items the list holds n + 2 entries, copies of the last item at the front and
        // the first item at the end. For example, A, B, C becomes C, A, B, C, A, so scrolling can
        // wrap onto an identical item.
        if (data.size > 1) {
            // 起始头部连接滚动
            winnerObservableList.add(WinnerViewModel(this, data[data.size - 1]))
            data.forEach {
                winnerObservableList.add(WinnerViewModel(this, it))
            }
            // 尾部连接滚动
            winnerObservableList.add(WinnerViewModel(this, data[0]))

            winnerAutoChange()

        } else {
            // Zero or one item gets no padding and no automatic change.
            data.forEach {
                winnerObservableList.add(WinnerViewModel(this, it))
            }
        }
    }

    // 自动连接滚动
    fun winnerAutoChange() {
        // Fires a single change event after 3 seconds; each call schedules one change, so any
        // further changes need another call.
        this.viewModelScope.launch {
            delay(3000)
            uc.winnerChangeEvent.call()
        }
    }

    /**
     * Only sets the flag; the check happens in the next `onResume`.
     */
    fun goToOpenNotificationSetting() {
        this.openNotificationPending = true
    }

    override fun onResume() {

        // The flag is cleared after one check, so later resumes do nothing until the flag is set
        // again.
        if (openNotificationPending) {
            onResumeCheckNotificationSwitch()
            openNotificationPending = false
        }
    }

    private fun onResumeCheckNotificationSwitch() {
        this.viewModelScope.launch {
            // The enabled check runs on `Dispatchers.Default`; `await` resumes in
            // `viewModelScope`, on the main thread, before the toast. If notifications are still
            // off, nothing happens.
            val deferred = async(Dispatchers.Default) {
                PushManager2.isNotificationEnabled(ServiceLocator.getInstance().getAppService().appContext)
            }
            if (deferred.await()) {
                ToastUtils.showToast("已开启提醒")
                claimNotificationReward()
            }
        }
    }

    fun openNotificationSwitch() {
        val sharedInstance = SharedPreferenceCache.getInstance(ServiceLocator.getInstance()
            .getAppService().appContext)
        // The preference is written before push start is attempted, regardless of the outcome.
        sharedInstance.commitBoolean("push_switch", true)

        try {
            // If `startPush2` returns false, push is initialised instead. Any `Throwable` is
            // caught so the notification check below still runs.
            if (!PushManager3.getInstance().startPush2()) {
                PushManager3.getInstance().init(ServiceLocator.getInstance()
                    .getAppService().appContext)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Unlike the resume path, this check runs on the calling thread. When notifications are
        // off, the view is asked to open settings and no reward is claimed here.
        val mIM = PushManager2.isNotificationEnabled(ServiceLocator.getInstance()
            .getAppService().appContext)
        if (!mIM) {
            uc.openSettingEvent.call()
        } else {
            ToastUtils.showToast("已开启提醒")
            claimNotificationReward()
        }
    }

    private fun claimNotificationReward() {
        // Builds the task-done request and hands it to `TaskDoneCallback` with this view model.
        val taskDoneRequest = TaskDoneRequest()
        HttpRequestManager.getInstance().getAsync(taskDoneRequest.buildUrl(),
            taskDoneRequest.buildParams(10),
            TaskDoneCallback(this))
    }

    /**
     * Subscribes to the five event types that `onEvent` handles; `removeRxBus` removes the same
     * five, and both lists must stay in step.
     */
    override fun registerRxBus() {
        EventDispatcher.getInstance().addEventHandler(174, this)
        EventDispatcher.getInstance().addEventHandler(175, this)
        EventDispatcher.getInstance().addEventHandler(176, this)
        EventDispatcher.getInstance().addEventHandler(177, this)
        EventDispatcher.getInstance().addEventHandler(178, this)
    }

    override fun removeRxBus() {
        EventDispatcher.getInstance().removeEventHandler(174, this)
        EventDispatcher.getInstance().removeEventHandler(175, this)
        EventDispatcher.getInstance().removeEventHandler(176, this)
        EventDispatcher.getInstance().removeEventHandler(177, this)
        EventDispatcher.getInstance().removeEventHandler(178, this)
    }

    /**
     * A null event is ignored. Type 175 is used only when its data is a String, and 177 only when
     * it is an award entity; it then emits the award and refetches with `isLoading` false.
     */
    override fun onEvent(event: Event?) {
        event?.let {
            when (it.type) {
                174 -> uc.horseLampEvent.call()
                175 -> {
                    if (it.data is String) {
                        uc.toastEvent.value = it.data as String
                    }
                }
                176 -> openNotificationSwitch()
                177 -> {
                    if (it.data is TaskAwardModel.DataEntity) {
                        val data = it.data as TaskAwardModel.DataEntity
                        uc.awardEvent.value = (data)
                        fetchData(false)

                    }
                }
                178 -> uc.taskFinishEvent.call()
            }
        }
    }
}
