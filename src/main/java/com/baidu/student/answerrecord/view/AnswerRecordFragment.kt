/*
 * Shows the answer records of one type and switches between loading, empty, error and list states
 * as the view model reports them. The type arrives through the arguments set by newInstance.
 * initData makes the first load, and onResume reloads on every later resume, with isInit telling
 * the two apart. A right-icon event opens a menu that is built once and reused. An item click
 * opens the record's detail, after a login step if needed, and LoginCallback finishes that jump
 * once login succeeds.
 */
package com.baidu.student.answerrecord.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.baidu.kc.mvvm.base.BaseFragment
import com.baidu.kc.mvvm.util.StatusBarUtil
import com.baidu.kc.mvvm.widget.PageStateView
import com.baidu.student.answerrecord.BR
import com.baidu.student.answerrecord.R
import com.baidu.student.answerrecord.databinding.FragmentAnswerRecordBinding
import com.baidu.student.answerrecord.model.AnswerRecordEntity
import com.baidu.student.answerrecord.viewmodel.AnswerRecordViewModel
import com.baidu.wenku.ubc.databinding.EventTracker
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.baidu.wenku.uniformcomponent.listener.ILoginListener
import com.baidu.wenku.uniformcomponent.ui.widget.BgkCommonLoadingFullScreenView
import com.baidu.wenku.uniformservicecomponent.ServiceLocator
import java.io.File

class AnswerRecordFragment : BaseFragment<FragmentAnswerRecordBinding, AnswerRecordViewModel>() {

    companion object {
        const val KEY_ANSWER_RECORD_FRAGMENT_TYPE = "KEY_ANSWER_RECORD_FRAGMENT_TYPE"

        /**
         * The type is kept in the arguments bundle rather than a field, so it is still there when
         * the system re-creates the fragment.
         */
        fun newInstance(type: Int): AnswerRecordFragment {
            val fragment = AnswerRecordFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_ANSWER_RECORD_FRAGMENT_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var popMenu: AnswerRecordMenu? = null
    /**
     * Starts true so that the first onResume, which follows initData's load, does not load again.
     */
    private var isInit = true
    private var mType: Int = -1

    override fun initContentView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_answer_record
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        val loadingView = BgkCommonLoadingFullScreenView(context)
        // With no arguments the type is -1; if the bundle exists but lacks the key, getInt gives 0
        // instead.
        mType = arguments?.getInt(KEY_ANSWER_RECORD_FRAGMENT_TYPE) ?: -1
        binding.stateView.setLoadingView(loadingView)
        viewModel.loadData(mType)
        // Set again here so that the onResume following this initData skips its reload.
        isInit = true

        EventTracker.instance.createEvent("pshirtorypage", "view", "page").onEvent("6167")
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtil.applyStatusBar(activity)
        // The first resume follows initData, which has already loaded the data
        if (!isInit) {
            viewModel.loadData(mType)
        }
        isInit = false
    }

    override fun initViewObservable() {
        // Every state except NORMAL hides the list behind the state view; the else branch, reached
        // for null and any other value, shows the list as NORMAL does.
        viewModel.uc.stateEvent.observe(this, Observer<PageStateView.ViewType?> {
            when (it) {
                PageStateView.ViewType.ERROR -> {
                    binding.stateView.showError()
                    binding.recordList.visibility = View.GONE
                }
                PageStateView.ViewType.EMPTY -> {
                    binding.stateView.showEmpty()
                    binding.recordList.visibility = View.GONE
                }
                PageStateView.ViewType.LOADING -> {
                    binding.stateView.showLoading()
                    binding.recordList.visibility = View.GONE
                }
                PageStateView.ViewType.NORMAL -> {
                    binding.stateView.showNormal()
                    binding.recordList.visibility = View.VISIBLE
                }
                else -> {
                    binding.stateView.showNormal()
                    binding.recordList.visibility = View.VISIBLE
                }
            }
        })

        viewModel.uc.rightIconEvent.observe(this, Observer<Any?> {
            // The menu is created only once, and only while the activity is alive; with no
            // activity the observer returns without showing anything.
            if (popMenu == null && activity?.isFinishing == false
                && activity?.isDestroyed == false
            ) {
                popMenu = AnswerRecordMenu(activity ?: return@Observer) {
                    viewModel.clearAllData()
                }
            }
            // Clear-all is offered only while the state view is NORMAL, that is while records are
            // listed, so it is disabled for empty, error or loading pages.
            popMenu?.setClearAllEnabled(binding.stateView.viewType == PageStateView.ViewType.NORMAL)
            popMenu?.show(binding.title.ivRightIcon)
        })

        viewModel.uc.itemClickEvent.observe(this, Observer<AnswerRecordEntity> { entity ->
            if (activity?.isFinishing == true || activity?.isDestroyed != false) {
                return@Observer
            }

            // A logged-in user goes straight to the detail; otherwise login starts, and
            // LoginCallback keeps the clicked entity to continue afterwards.
            if (ServiceLocator.getInstance().getAccountService().isLogin) {
                jump2RecordDetail(entity)
            } else {
                BusinessServiceHub.getInstance().wenkuBusinessManager.loginWithListener(
                    activity, LoginCallback(this, entity))
            }
        })
    }

    private fun jump2RecordDetail(entity: AnswerRecordEntity) {
        // The query result page is opened only when the record's image is still on disk; otherwise
        // the record's title is shown as a message instead.
        if (existFile(entity.imgPath)) {
            BusinessServiceHub.getInstance().fragmentNavigator
                .startQueryResultActivity(
                    activity,
                    entity.imgPath,
                    null,
                    true,
                    false
                )
        } else {
            BusinessServiceHub.getInstance().pageNavigator
                .showMessage(activity as Activity?, entity.title)
        }
    }

    private fun existFile(path: String?): Boolean {
        // A null or blank path counts as missing, so no File is built from it.
        if (path.isNullOrBlank()) {
            return false
        }
        return File(path).exists()
    }

    override fun supportTintStatusBar(): Boolean {
        return true
    }

    /**
     * Only a successful login does anything; start, failure and logout callbacks are left empty.
     */
    class LoginCallback(
        private val fragment: AnswerRecordFragment,
        private val entity: AnswerRecordEntity
    ) : ILoginListener {

        override fun onLoginStart() {
        }

        override fun onLoginSuccess(actionType: Int) {
            // A null, finishing or destroyed activity stops the jump, since != false is true for
            // null as well.
            if (fragment.activity?.isFinishing != false
                || fragment.activity?.isDestroyed != false) {
                return
            }
            fragment.jump2RecordDetail(entity)
        }

        override fun onLoginFailed() {
        }

        override fun onLogoutSuccess() {
        }
    }
}
