/*
 * Shows a full-width dialog with a transparent background whose content is inflated with data
 * binding from dialog_rules and bound to the given RulesDialogViewModel. onCreate sizes the
 * window, inflates the layout, attaches the view model and sets the binding root as content. It
 * then registers a close callback on that view model, so the view model's close action dismisses
 * this dialog.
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
import com.baidu.student.taskcenter.databinding.DialogRulesBinding
import com.baidu.student.taskcenter.viewmodel.RulesDialogViewModel

class RulesDialog(context: Context, vModel: RulesDialogViewModel) : AlertDialog(context, R.style.TransparentDialog) {

    private var viewModel: RulesDialogViewModel = vModel

    private var binding: DialogRulesBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        val binding = DataBindingUtil.inflate<DialogRulesBinding>(LayoutInflater.from(context), R.layout.dialog_rules, null,false)
        binding.viewModel = viewModel
        // Pushes the view model's values into the views now rather than on the next frame, so the
        // content is filled before it is shown.
        binding.executePendingBindings()
        this.binding = binding
        this.binding?.root?.let {
            setContentView(it)
            initView(it.context)
        }
    }

    private fun initView(context: Context) {
        bindCloseCallback()
    }

    private fun bindCloseCallback() {
        // Goes through the binding to reach the same view model assigned in onCreate; if binding
        // were still null, no close callback would be registered.
        binding?.viewModel?.setCloseBtnClickCallback {
            dismiss()
        }
    }
}
