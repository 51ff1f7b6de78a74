/*
 * Root debug screen that only binds DebugViewModel to the fragment_debug layout and tints the
 * status bar; its data and observer hooks are empty, so anything more it does goes through the
 * layout binding.
 */
package com.baidu.student.debug.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.baidu.kc.mvvm.base.BaseFragment
import com.baidu.kc.mvvm.util.StatusBarUtil
import com.baidu.student.debug.DataBindingIds
import com.baidu.student.debug.R
import com.baidu.student.debug.databinding.FragmentDebugBinding
import com.baidu.student.debug.viewmodel.DebugViewModel

/**
 * 调试页
 */
class DebugFragment : BaseFragment<FragmentDebugBinding, DebugViewModel>() {

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_debug
    }

    override fun initVariableId(): Int {
        return DataBindingIds.viewModel
    }

    override fun afterStatusBarInit() {
        super.afterStatusBarInit()
        StatusBarUtil.initStatusBar(activity)
    }

    /**
     * Left empty because this screen loads no data of its own.
     */
    override fun initData() {
    }

    override fun initViewObservable() {
    }

    override fun supportTintStatusBar(): Boolean {
        return true
    }
}
