/*
 * Shows a full-width, transparent-window dialog listing award records, with a page state view that
 * follows the view model's viewState. After inflation, initView installs a loading view, makes
 * this dialog the state view's click listener, subscribes a callback to viewState and starts
 * loading. Each later viewState change goes through refreshPageState to the matching state view.
 * The subscription lasts until dismiss removes it.
 */
package com.baidu.student.taskcenter.view

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import com.baidu.kc.mvvm.utils.DensityUtils
import com.baidu.kc.mvvm.widget.PageStateView
import com.baidu.student.taskcenter.R
import com.baidu.student.taskcenter.databinding.DialogAwardRecordBinding
import com.baidu.student.taskcenter.viewmodel.TaskAwardRecordListViewModel
import com.baidu.wenku.uniformcomponent.ui.widget.BgkCommonLoadingFullScreenView

class AwardRecordDialog(context: Context, val viewModel: TaskAwardRecordListViewModel) :
    AlertDialog(context, R.style.TransparentDialog), PageStateView.ClickListener {

    var binding: DialogAwardRecordBinding? = null

    /**
     * Kept in a field so that dismiss can remove the same instance that was registered; a new
     * instance would not match it.
     */
    private val stateChangeCallback = PageStateChangeCallback()

    inner class PageStateChangeCallback : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            refreshPageState()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding = DataBindingUtil.inflate<DialogAwardRecordBinding>(LayoutInflater.from(context), R.layout.dialog_award_record, null, false).apply {
            viewModel = this@AwardRecordDialog.viewModel
            executePendingBindings()
        }
        binding?.root?.let {
            setContentView(it)
            initView(it.context)
        }
    }

    private fun initView(context: Context) {
        bindCloseCallback()
        binding?.let {
            val loadingView = BgkCommonLoadingFullScreenView(context)
            // Shifts the loading view 80dp down, converted to pixels for the current screen
            // density.
            loadingView.setMarginTop(DensityUtils.dpToPx(80f))
            it.stateView.setLoadingView(loadingView)
            it.stateView.setClickListener(this)
            // The callback is subscribed before loadData, so state changes made while loading are
            // not missed.
            viewModel.viewState.addOnPropertyChangedCallback(stateChangeCallback)
            viewModel.loadData()
        }
    }

    fun refreshPageState() {
        binding?.let {
            // Any other value, including null, leaves the state view as it is.
            when (viewModel.viewState.get()) {
                PageStateView.ViewType.LOADING -> it.stateView.showLoading()
                PageStateView.ViewType.ERROR -> it.stateView.showError()
                PageStateView.ViewType.EMPTY -> it.stateView.showEmpty()
                else -> {
                }
            }
        }
    }

    private fun bindCloseCallback() {
        binding?.viewModel?.setCloseBtnClickCallback {
            dismiss()
        }
    }

    override fun onLoginClick() {

    }

    /**
     * A retry calls loadData again, and the subscribed callback then shows whatever state the new
     * load sets.
     */
    override fun onErrorClick() {
        viewModel.loadData()
    }

    /**
     * The inner callback holds a reference to this dialog, so unregistering it keeps the view
     * model from holding the dismissed dialog.
     */
    override fun dismiss() {
        super.dismiss()
        viewModel.viewState.removeOnPropertyChangedCallback(stateChangeCallback)
    }
}
