/*
 * Debug screen for quick login: the view model prepares its data, and the fragment turns the view
 * model's four events into PassportManager calls. A click logs out when a user is signed in and
 * otherwise starts quick login; the history, share and one-key events each call loginByType with
 * its own type code and only the matching argument filled.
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
import com.baidu.student.debug.databinding.FragmentLoginBinding
import com.baidu.student.debug.viewmodel.DebugLoginViewModel
import service.passport.utils.PassportManager

/**
 * 调试页面：快捷登录
 */
class DebugLoginFragment : BaseFragment<FragmentLoginBinding, DebugLoginViewModel>() {

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_login
    }

    override fun initVariableId(): Int {
        return DataBindingIds.viewModel
    }

    override fun initData() {
        viewModel.initData()
    }

    override fun afterStatusBarInit() {
        super.afterStatusBarInit()
        StatusBarUtil.initStatusBar(activity)
    }

    override fun initViewObservable() {
        viewModel.uc.clickEvent.observe(this, Observer {
            // Login state is read when the click arrives, so the same event logs out or logs in
            // depending on the current session.
            if (PassportManager.getInstance().isLogin) {
                PassportManager.getInstance().logout4()
            } else {
                PassportManager.getInstance().startQuickLoginByType(activity, 98);
            }
        })
        // Type 0 takes the saved user, type 1 the username and type 2 the phone; the other two
        // slots stay null.
        viewModel.uc.historyEvent.observe(this, Observer { baiduUser ->
            PassportManager.getInstance().loginByType(activity, 0, baiduUser, null, null);
        })

        viewModel.uc.shareEvent.observe(this, Observer { username ->
            PassportManager.getInstance().loginByType(activity, 1, null, username, null);
        })

        viewModel.uc.oneKeyEvent.observe(this, Observer { phone ->
            PassportManager.getInstance().loginByType(activity, 2, null, null, phone);
        })
    }

    override fun supportTintStatusBar(): Boolean {
        return true
    }
}
