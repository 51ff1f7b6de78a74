/*
 * Debug screen for AI settings: on data init it asks the view model to load its database, binds
 * the view model to the fragment_ai layout, tints the status bar, and subscribes to the view
 * model's clear event without acting on it.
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
import com.baidu.student.debug.databinding.FragmentAiBinding
import com.baidu.student.debug.viewmodel.DebugAiViewModel

/**
 * 调试页面：AI
 */
class DebugAiFragment : BaseFragment<FragmentAiBinding, DebugAiViewModel>() {

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_ai
    }

    override fun initVariableId(): Int {
        return DataBindingIds.viewModel
    }

    override fun initData() {
        viewModel.loadDb()
    }

    /**
     * Runs the superclass step first, then has StatusBarUtil set up the status bar for the host
     * activity.
     */
    override fun afterStatusBarInit() {
        super.afterStatusBarInit()
        StatusBarUtil.initStatusBar(activity)
    }

    override fun initViewObservable() {
        // 点击事件仅做订阅，不做处理
        viewModel.uc.clearEvent.observe(this, Observer {
        })

    }

    override fun supportTintStatusBar(): Boolean {
        return true
    }
}
