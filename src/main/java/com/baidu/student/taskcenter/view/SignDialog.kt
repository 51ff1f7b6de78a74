/*
 * Shows a full-width dialog with a transparent background, inflated with data binding from
 * dialog_sign and bound to a SignDialogViewModel. onCreate sizes the window, binds the view model
 * and sets the content. It then asks the view model to check the notification switch state and
 * registers dismiss as the close action. Callers can also route the view model's open-push-switch
 * action to their own code through setOpenPushSwitchCallback.
 */
package com.baidu.student.taskcenter.view

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.baidu.student.taskcenter.R
import com.baidu.student.taskcenter.databinding.DialogSignBinding
import com.baidu.student.taskcenter.viewmodel.SignDialogViewModel

class SignDialog(context: Context, vModel: SignDialogViewModel) : AlertDialog(context, R.style.TransparentDialog) {

    private var viewModel: SignDialogViewModel = vModel

    private var binding: DialogSignBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        val binding = DataBindingUtil.inflate<DialogSignBinding>(LayoutInflater.from(context), R.layout.dialog_sign, null,false)
        binding.viewModel = viewModel
        binding.executePendingBindings()
        this.binding = binding
        this.binding?.root?.let {
            setContentView(it)
            initView(it.context)
        }
    }

    private fun initView(context: Context) {
        // Uses the inflated root's context, so the check runs only after the layout exists and the
        // view model is bound.
        binding?.viewModel?.checkNotificationSwitchState(context)
        bindCloseCallback()
    }

    private fun bindCloseCallback() {
        binding?.viewModel?.setCloseBtnClickCallback {
            dismiss()
        }
    }

    /**
     * binding is assigned only in onCreate, so this must be called after the dialog has been
     * created, for example after show(); before that the call has no effect.
     */
    fun setOpenPushSwitchCallback(callback: () -> Unit) {
        binding?.viewModel?.setOpenPushSwitchCallback {
            callback.invoke()
        }
    }
}
