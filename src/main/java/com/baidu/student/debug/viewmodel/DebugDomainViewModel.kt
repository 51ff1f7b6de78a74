/*
 * Drives a debug screen for picking the server, H5 and cashier hosts and the login mode.
 * initDomain reads the current values from EnvConfig into domains and passData, then fetches host
 * sets whose list items write their trimmed hosts into domains when used. apply saves the chosen
 * values to EnvConfig, fires applyEvent, counts down in closeTimer, schedules an app relaunch
 * through AlarmManager and sends event 171. The toolbar's right text click only raises
 * rightTextEvent for the view to handle.
 */
package com.baidu.student.debug.viewmodel

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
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
import com.baidu.student.debug.DataBindingIds
import com.baidu.student.debug.R
import com.baidu.student.debug.request.DebugDomainRequest
import com.baidu.wenku.base.config.WKConfig
import com.baidu.wenku.eventcomponent.Event
import com.baidu.wenku.eventcomponent.EventDispatcher
import com.baidu.wenku.uniformcomponent.configuration.EnvConfig
import component.toolkit.utils.App
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.tatarka.bindingcollectionadapter2.ItemBinding

class DebugDomainViewModel(application: Application) :
        ToolbarViewModel<BindingVariables>(application) {

    // 域名：server、h5、jyH5
    var domains = ObservableField(arrayOf(
            "https://server.example",
            "https://h5.example",
            "https://jyh5.example")
    )
    // 域名支持开关
    var switchData = ObservableField<Boolean>(WKConfig.domainSupportEnabled)
    // 通行证登录
    var passData = ObservableField(1)
    // 加载中
    var showLoading = ObservableField(false)
    // 倒计时提示语
    var closeTimer = ObservableField<String>("")

    val presenter = DebugDomainRequest()

    /**
     * Filled by loadSulaDomain with one DebugDomainItemViewModel per fetched host set.
     */
    var observableList = ObservableArrayList<ViewModelHolder<*>>()


    var itemBinding: ItemBinding<ViewModelHolder<*>>

    init {
        initToolbar()

        // Position and item are ignored, so every entry binds to the same layout through the
        // viewModel variable.
        itemBinding = ItemBinding.of<ViewModelHolder<*>> { itemBinding, _, _ ->
            itemBinding.set(
                    DataBindingIds.viewModel,
                    R.layout.layout_domain_list_item
            )
        }
    }

    /**
     * 页面回调按钮
     */
    val onDomainSupportSwitchClicked: BindingCommand<Boolean> =
            BindingCommand { b -> WKConfig.domainSupportEnabled = b }

    /**
     * 账号登录选择
     */
    val onPassRadioClicked: BindingCommand<String> =
            BindingCommand { t -> passData.set(Integer.parseInt(t)) }

    val uc = UiEvents()

    inner class UiEvents {
        // 右边按钮点击事件
        val rightTextEvent = SingleLiveEvent<Void>()

        // 应用按钮点击事件
        val applyEvent: SingleLiveEvent<Void> = SingleLiveEvent<Void>()
    }







    val doNothingClick = BindingCommand<Void>(Action { /* do nothing */ })

    val domainClick = BindingCommand<Void>(Action { })

    val quickLoginClick = BindingCommand<Void>(Action { })


    fun initDomain() {
        val serverDomain = getUrl(EnvConfig.getInstance().getProperty("wenku_server_host", "https://server.example"))
        val h5Domain = getUrl(EnvConfig.getInstance().getProperty("wk_h5_host", "https://h5.example"))
        val cashierDomain = getUrl(EnvConfig.getInstance().getProperty("jy_h5_host", "https://jyh5.example"))
        val arrayOf = arrayOf(serverDomain, h5Domain, cashierDomain)
        domains.set(arrayOf)
        // A missing key defaults to "1", so login mode 1 is chosen unless the property holds some
        // other value, which gives 0.
        if ("1" == EnvConfig.getInstance().getProperty("wenku_sapi_config", "1")) {
            passData.set(1)
        } else {
            passData.set(0)
        }

        // 加载线上域名
        loadSulaDomain()
    }

    private fun getUrl(url: String): String {
        var value = url
        if (value.endsWith("/")) {
            value = value.substring(0, value.length - 1)
        }
        return value
    }

    private fun loadSulaDomain() {
        showLoading.set(true)
        // On a null result nothing changes, so showLoading stays true and the old list is kept.
        presenter.requestDomain {

            if (null != it) {
                showLoading.set(false)
                // The list is cleared first so a repeated load replaces the entries instead of
                // appending to them.
                observableList.clear()
                it.domainList.forEach {
                    // The callback captures this entry's hosts and applies the same trimming as
                    // initDomain.
                    DebugDomainItemViewModel(this, it) {
                        val arrayOf = arrayOf(getUrl(it.serverDomain), getUrl(it.h5Domain), getUrl(it.cashierDomain))
                        domains.set(arrayOf)
                    }.let {
                        observableList.add(it)
                    }
                }
            }
        }
    }

    private fun initToolbar() {
        // The ARGB literal is a Long in Kotlin, so toInt is needed to get the opaque color int.
        setRightTextColor(0xFF0000FF.toInt())
        setTitleColor(0xFF000000.toInt())
        setTitleText("环境配置")
        setRightText("应用")
        setRightTextVisible(View.VISIBLE)
    }

    /**
     * 右侧点击事件监听器
     */
    override fun rightTextOnClick() {
        uc.rightTextEvent.call()
    }

    fun apply(serverUrl: String, h5Url: String, jyH5Url: String) {

        uc.applyEvent.call()

        // 保存环境配置
        EnvConfig.getInstance().setProperty(getUrl(h5Url), getUrl(jyH5Url), getUrl(serverUrl) + "/", passData.get().toString())

        // 开启协程，等待切换环境的提示完成后重启项目
        viewModelScope.launch {
            // Shows "2", waits a second, shows "1", waits a second, then shows "0", so the restart
            // comes about two seconds later.
            var count:Int = 2
            while (count >0){
                closeTimer.set(count.toString())
                count--
                delay(1000)
            }
            closeTimer.set("0")

            // If the package has no launch intent, no restart is scheduled, but the event below is
            // still sent.
            App.getInstance().app.getPackageManager().getLaunchIntentForPackage("com.baidu.student")?.apply {
                this.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // FLAG_CANCEL_CURRENT drops any earlier pending intent with this request code, so
                // the new intent with its flags is the one used.
                val restartIntent =
                        PendingIntent.getActivity(
                                App.getInstance().app,
                                634231,
                                this,
                                PendingIntent.FLAG_CANCEL_CURRENT
                        )
                val alarmManager =
                        App.getInstance().app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // RTC runs the intent 500 ms after the current wall-clock time and does not wake a
                // sleeping device.
                alarmManager.set(
                        AlarmManager.RTC,
                        System.currentTimeMillis() + 500,
                        restartIntent
                )
            }
            EventDispatcher.getInstance().sendEvent(Event(171, null))
        }
    }

    companion object

}
