/*
 * Error taps reload the fragment's current tab, and login taps do nothing.
 */
package com.baidu.student.main.view

import com.baidu.kc.mvvm.widget.PageStateView

/**
 * 异常点击事件
 */
class StateClickListener(private val fragment: RecommendListFragment) : PageStateView.ClickListener {
    override fun onErrorClick() {
        fragment.viewModel.loadData(fragment.position)
    }

    override fun onLoginClick() {}
}
