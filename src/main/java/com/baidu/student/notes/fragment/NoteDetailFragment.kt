/*
 * Shows one note's detail through a data-bound view model. initData hands the fragment's arguments
 * to the view model. A page-state observer then switches between the content layout and the state
 * view as the view model reports loading, empty, error or ready.
 */
package com.baidu.student.notes.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baidu.kc.mvvm.base.BaseFragment
import com.baidu.kc.mvvm.util.StatusBarUtil
import com.baidu.kc.mvvm.widget.PageStateView
import com.baidu.student.notes.BR
import com.baidu.student.notes.R
import com.baidu.student.notes.databinding.FragmentNoteDetailBinding
import com.baidu.student.notes.viewmodel.NoteDetailViewModel
import com.baidu.wenku.uniformcomponent.ui.widget.BgkCommonLoadingFullScreenView

class NoteDetailFragment :
    BaseFragment<FragmentNoteDetailBinding, NoteDetailViewModel>() {

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int = R.layout.fragment_note_detail

    override fun initVariableId(): Int = BR.viewModel

    override fun initData() {
        // Only a fragment created with arguments installs the full-screen loading view and starts
        // loading; otherwise the page stays in its initial state.
        arguments?.let {
            val emptyLoadingView = BgkCommonLoadingFullScreenView(context)
            binding.stateView.setLoadingView(emptyLoadingView)
            viewModel.loadData(it)
        }
    }

    override fun afterStatusBarInit() {
        super.afterStatusBarInit()
        StatusBarUtil.applyStatusBar(activity)
    }

    override fun initViewObservable() {
        // Each of the three non-content states hides the content layout before showing its own
        // state view, so content and state view are never shown together.
        viewModel.uc.pageState.observe(this) {
            when (it) {
                PageStateView.ViewType.LOADING -> {
                    binding.contentLayout.visibility = View.GONE
                    binding.stateView.showLoading()
                }
                PageStateView.ViewType.EMPTY -> {
                    binding.contentLayout.visibility = View.GONE
                    binding.stateView.showEmpty()
                }
                PageStateView.ViewType.ERROR -> {
                    binding.contentLayout.visibility = View.GONE
                    binding.stateView.showError()
                }
                else -> {
                    binding.contentLayout.visibility = View.VISIBLE
                    binding.stateView.showNormal()
                }
            }
        }
    }

    override fun supportTintStatusBar(): Boolean = true
}
