/*
 * Debug screen for switching domains: the view model fills in the current domains, and when its
 * right-text event fires, the three URLs typed into the layout are read from the binding, checked
 * and handed to the view model's apply. A separate apply event then saves the domain-support flag
 * from WKConfig to shared preferences.
 */
package com.baidu.student.debug.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.baidu.kc.mvvm.base.BaseFragment
import com.baidu.kc.mvvm.util.StatusBarUtil
import com.baidu.student.debug.DataBindingIds
import com.baidu.student.debug.R
import com.baidu.student.debug.databinding.FragmentDomainBinding
import com.baidu.student.debug.viewmodel.DebugDomainViewModel
import com.baidu.wenku.base.config.WKConfig
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache

/**
 * 调试页面：域名切换
 */
class DebugDomainFragment : BaseFragment<FragmentDomainBinding, DebugDomainViewModel>() {

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_domain
    }

    override fun initVariableId(): Int {
        return DataBindingIds.viewModel
    }

    override fun initData() {
        viewModel.initDomain()
    }

    override fun afterStatusBarInit() {
        super.afterStatusBarInit()
        StatusBarUtil.initStatusBar(activity)
    }

    override fun initViewObservable() {
        // Each of the three fields must hold a non-whitespace character; if h5Url holds only
        // spaces, for example, the observer returns early and apply is not called, and no message
        // is shown.
        viewModel.uc.rightTextEvent.observe(this, Observer {
            val serverUrl = binding.serverUrl.text
            val h5Url = binding.h5Url.text
            val jyH5Url = binding.jyH5Url.text
            if (serverUrl.isBlank()) {
                return@Observer
            }
            if (h5Url.isBlank()) {
                return@Observer
            }
            if (jyH5Url.isBlank()) {
                return@Observer
            }

            // Arguments go in the order serverUrl, h5Url, jyH5Url, each converted to a plain
            // String.
            viewModel.apply(serverUrl.toString(), h5Url.toString(), jyH5Url.toString())
        })
        viewModel.uc.applyEvent.observe(this, Observer {
            // Stores the current WKConfig.domainSupportEnabled under a fixed key and ignores the
            // event payload, so the flag must be updated before this event fires.
            SharedPreferenceCache.getInstance(context).commitBoolean(
                "qa_domain_support_switch_key", WKConfig.domainSupportEnabled
            )
        })
    }

    override fun supportTintStatusBar(): Boolean {
        return true
    }
}
