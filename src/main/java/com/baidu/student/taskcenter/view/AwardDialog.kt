/*
 * Shows a full-width dialog with a transparent window, whose content is inflated through data
 * binding and bound to the given AwardDialogViewModel. onCreate sizes the window, inflates the
 * layout, hands the view model to the binding and sets the root as content. Only then is the close
 * lambda registered, because it reaches the view model through the binding.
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
import com.baidu.student.taskcenter.R
import com.baidu.student.taskcenter.databinding.DialogAwardBinding
import com.baidu.student.taskcenter.viewmodel.AwardDialogViewModel

class AwardDialog(context: Context, val viewModel: AwardDialogViewModel) :
    AlertDialog(context, R.style.TransparentDialog) {

    var binding: DialogAwardBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fills the screen width but wraps the layout's height.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A transparent window background lets only the layout's own background show instead
        // of the default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The layout is inflated with no parent. executePendingBindings pushes the view model's
        // values into the views at once instead of waiting for the next frame.
        binding = DataBindingUtil.inflate<DialogAwardBinding>(LayoutInflater.from(context), R.layout.dialog_award, null, false).apply {
            viewModel = this@AwardDialog.viewModel
            executePendingBindings()
        }
        binding?.root?.let {
            setContentView(it)
            initView(it.context)
        }
    }

    private fun initView(context: Context) {
        bindCloseCallback()
    }

    /**
     * Reads the view model back through the binding, so nothing is registered if binding is still
     * null.
     */
    private fun bindCloseCallback() {
        binding?.viewModel?.setCloseBtnClickCallback {
            dismiss()
        }
    }

}
