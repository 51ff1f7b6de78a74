/*
 * Builds the state for a debug login screen that lists three kinds of quick-login candidates:
 * login history, share models and the one-key phone number, all read from SapiAccountManager, next
 * to the current PassportManager login state. initData reads the login state and then starts three
 * async loads. Each load sets its status text to "loading...", clears its list and passes a nested
 * callback, which fills the list with DebugLoginItemViewModel rows and sets a count or error text.
 * Tapping a row logs out if a user is signed in; otherwise it posts the chosen model on a
 * LoginEvents stream for the view. Event types 27 and 28 refresh only the login state, not the
 * lists.
 */
package com.baidu.student.debug.viewmodel

import android.app.Application
import android.graphics.Color
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.baidu.kc.mvvm.base.BindingVariables
import com.baidu.kc.mvvm.base.ToolbarViewModel
import com.baidu.kc.mvvm.base.ViewModelHolder
import com.baidu.kc.mvvm.binding.callback.Action
import com.baidu.kc.mvvm.binding.callback.BindingCommand
import com.baidu.kc.mvvm.bus.event.SingleLiveEvent
import com.baidu.sapi2.SapiAccountManager
import com.baidu.sapi2.callback.OneKeyLoginCallback
import com.baidu.sapi2.callback.ShareModelResultCallback
import com.baidu.sapi2.callback.inner.LoginHistoryCallback
import com.baidu.sapi2.common.LoginHistoryModel
import com.baidu.sapi2.result.OneKeyLoginResult
import com.baidu.sapi2.share.ShareStorage
import com.baidu.student.debug.DataBindingIds
import com.baidu.student.debug.R
import com.baidu.student.debug.entity.QuickLoginEntity
import com.baidu.wenku.eventcomponent.Event
import com.baidu.wenku.eventcomponent.EventDispatcher
import com.baidu.wenku.eventcomponent.EventHandler
import component.toolkit.utils.ToastUtils
import me.tatarka.bindingcollectionadapter2.ItemBinding
import service.passport.utils.PassportManager

class DebugLoginViewModel(application: Application) : ToolbarViewModel<BindingVariables>(application), EventHandler {
    /**
     * isLoginData and userNameData are only written together, by loadLoginState.
     */
    var isLoginData: ObservableField<Boolean> = ObservableField(false)
    var userNameData: ObservableField<String> = ObservableField("")

    /**
     * Per-list status text: "loading..." while a request runs, then a count such as "2个", an
     * empty-data text or a failure text set by the matching callback.
     */
    var historyErrorData: ObservableField<String> = ObservableField("")
    var shareErrorData: ObservableField<String> = ObservableField("")
    var phoneNumErrorData: ObservableField<String> = ObservableField("")

    /**
     * The view observes these streams, and the row click handlers write to them.
     */
    val uc: LoginEvents = LoginEvents()

    inner class LoginEvents {
        val clickEvent: SingleLiveEvent<Void> = SingleLiveEvent<Void>()

        val historyEvent: SingleLiveEvent<LoginHistoryModel> = SingleLiveEvent<LoginHistoryModel>()

        val shareEvent: SingleLiveEvent<ShareStorage.StorageModel> = SingleLiveEvent<ShareStorage.StorageModel>()

        val oneKeyEvent: SingleLiveEvent<OneKeyLoginResult> = SingleLiveEvent<OneKeyLoginResult>()
    }

    /**
     * Each list is cleared before its request and filled only by its callback; all three render
     * through itemBinding.
     */
    var observableHistoryList: ObservableArrayList<ViewModelHolder<*>> = ObservableArrayList()
    var observableShareList: ObservableArrayList<ViewModelHolder<*>> = ObservableArrayList()
    var observablePhoneNumberList: ObservableArrayList<ViewModelHolder<*>> = ObservableArrayList()

    /**
     * 展示列表
     */
    var itemBinding: ItemBinding<ViewModelHolder<*>> = ItemBinding.of<ViewModelHolder<*>> { itemBinding, _, _ ->
        itemBinding.set(DataBindingIds.viewModel, R.layout.layout_quick_login_list_item)
    }

    private fun initToolbar() {
        setTitleColor(Color.BLACK)
        setTitleText("登录工具")
    }

    /**
     * Only the toolbar is set up here; the view must call initData to load state and lists.
     */
    init {
        initToolbar()
    }

    fun initData() {
        loadLoginState()
        loadAllLists()
    }

    /**
     * 加载状态
     */
    private fun loadLoginState() {
        // The name is read only when logged in; otherwise it is blanked, so a stale name does not
        // survive a logout event.
        val isLogin = PassportManager.getInstance().isLogin
        isLoginData.set(isLogin)
        if (isLogin) {
            userNameData.set(PassportManager.getInstance().name)
        } else {
            userNameData.set("")
        }
    }

    /**
     * 加载三个列表
     */
    private fun loadAllLists() {
        loadHistoryList()
        loadShareList()
        loadPhoneNumberList()
    }

    /**
     * 加载历史登录记录
     */
    private fun loadHistoryList() {
        historyErrorData.set("loading...")
        // Clearing before the request keeps a repeated initData from appending duplicate rows to
        // the old ones.
        observableHistoryList.clear()
        SapiAccountManager.getInstance().checkAvailableLoginHistory(HistoryCallback(this))
    }

    /**
     * 加载分享登录
     */
    private fun loadShareList() {
        shareErrorData.set("loading...")
        observableShareList.clear()
        // The value 1500 is passed to getShareModels as given.
        SapiAccountManager.getInstance().getShareModels(1500, ShareCallback(this))
    }

    /**
     * 加载本机号码登录
     */
    private fun loadPhoneNumberList() {
        phoneNumErrorData.set("loading...")
        observablePhoneNumberList.clear()
        SapiAccountManager.getInstance().getOneKeyLoginIsAvailable(OneKeyCallback(this))
    }

    /**
     * The command only fires clickEvent; what a click does is left to the view observing it.
     */
    val loginBtnClick: BindingCommand<Void> =
        BindingCommand<Void>(Action { uc.clickEvent.call() })

    /**
     * Types 27 and 28 are added with this same handler, and removeRxBus must remove both pairs to
     * match.
     */
    override fun registerRxBus() {
        EventDispatcher.getInstance()
            .addEventHandler(
                27, this
            )
        EventDispatcher.getInstance()
            .addEventHandler(
                28, this
            )
    }

    override fun removeRxBus() {
        EventDispatcher.getInstance()
            .removeEventHandler(
                27, this
            )
        EventDispatcher.getInstance()
            .removeEventHandler(
                28, this
            )
    }

    /**
     * Null events are ignored, and a matching event reloads only the login state, so the three
     * lists keep their old rows.
     */
    override fun onEvent(event: Event?) {
        event ?: return

        if (event.type == 27 || event.type == 28) {
            loadLoginState()
        }
    }

    class HistoryCallback(private val viewModel: DebugLoginViewModel) : LoginHistoryCallback() {
        override fun onSuccess(historyModels: MutableList<LoginHistoryModel>?) {
            // A null or empty list shows "数据为空"; two models, for example, give "2个" and two rows.
            if (null != historyModels && historyModels.size > 0) {
                viewModel.historyErrorData.set(historyModels.size.toString() + "个")

                for (model in historyModels) {
                    val b = QuickLoginEntity(model.username, model.uid, model.portrait)
                    viewModel.observableHistoryList.add(
                        DebugLoginItemViewModel(viewModel, b) {
                            // If a user is logged in, the first tap only logs out and asks for
                            // another tap; the second tap, now logged out, posts the model on
                            // historyEvent.
                            if (PassportManager.getInstance()
                                    .isLogin
                            ) {
                                PassportManager.getInstance().logout4()
                                ToastUtils.showToast("退出登录了，请重新点击")
                            } else {
                                viewModel.uc.historyEvent.value = model
                            }
                        })
                }
            } else {
                viewModel.historyErrorData.set("数据为空")
            }
        }

        /**
         * A failure keeps the cleared list empty and replaces "loading..." with the failure text.
         */
        override fun onFailure() {
            viewModel.historyErrorData.set("读取失败")
        }
    }

    class ShareCallback(private val viewModel: DebugLoginViewModel) : ShareModelResultCallback {
        override fun onSuccess(models: MutableList<ShareStorage.StorageModel>?) {
            if (null != models && models.size > 0) {
                viewModel.shareErrorData.set(models.size.toString() + "个")

                for (model in models) {
                    // Share rows fill the entity from displayname, app and url, in place of the
                    // history fields username, uid and portrait.
                    val b = QuickLoginEntity(model.displayname, model.app, model.url)
                    viewModel.observableShareList.add(
                        DebugLoginItemViewModel(viewModel, b) {
                            // Same two-tap rule as the history rows, but the model is posted on
                            // shareEvent.
                            if (PassportManager.getInstance()
                                    .isLogin
                            ) {
                                PassportManager.getInstance().logout4()
                                ToastUtils.showToast("退出登录了，请重新点击")
                            } else {
                                viewModel.uc.shareEvent.value = model
                            }
                        })
                }
            } else {
                viewModel.shareErrorData.set("数据为空")
            }
        }

        override fun onFailure(code: Int, msg: String?) {
            // Unlike the history failure text, this one appends the returned code and message, for
            // example "读取失败 - 5  msg".
            viewModel.shareErrorData.set("读取失败 - $code  $msg")
        }
    }

    class OneKeyCallback(private val viewModel: DebugLoginViewModel) : OneKeyLoginCallback() {
        override fun available(oneKeyLoginResult: OneKeyLoginResult?) {
            // A null result returns early, so the status text stays at "loading..." and the list
            // stays empty.
            oneKeyLoginResult ?: return
            // A result that is available but not enabled only sets the status text and adds no
            // row.
            if (oneKeyLoginResult.enable) {
                viewModel.phoneNumErrorData.set("1个")
                // The entity takes the encrypted number and the operator, with an empty third
                // field; the list holds at most one row per load.
                val b = QuickLoginEntity(oneKeyLoginResult.encryptPhoneNum, oneKeyLoginResult.operator, "")
                viewModel.observablePhoneNumberList.add(
                    DebugLoginItemViewModel(viewModel, b) {
                        // Same two-tap rule, posting the whole result on oneKeyEvent.
                        if (PassportManager.getInstance().isLogin) {
                            PassportManager.getInstance().logout4()
                            ToastUtils.showToast("退出登录了，请重新点击")
                        } else {
                            viewModel.uc.oneKeyEvent.value = oneKeyLoginResult
                        }
                    }
                )
            } else {
                viewModel.phoneNumErrorData.set("一键登录可用，但未开启")
            }
        }

        override fun unAvailable(oneKeyLoginResult: OneKeyLoginResult?) {
            // The result passed here is ignored; only the status text changes.
            viewModel.phoneNumErrorData.set("一键登录不可用")
        }
    }

}
