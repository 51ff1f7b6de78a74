/*
 * Shows a full-width, transparent-window dialog with a text input, bound through data binding to
 * ExchangeDialogViewModel. onCreate inflates the layout and sets it as content. It then gives the
 * view model three lambdas: one dismisses the dialog, one hides the soft keyboard using the root
 * view, and one plays a shake animation on the phoneNumET field.
 */
package com.baidu.student.taskcenter.view

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.baidu.student.taskcenter.R
import com.baidu.student.taskcenter.databinding.DialogExchangeBinding
import com.baidu.student.taskcenter.viewmodel.ExchangeDialogViewModel
import component.toolkit.utils.KeyBoardUtils

class ExchangeDialog(context: Context, val viewModel: ExchangeDialogViewModel) :
    AlertDialog(context, R.style.TransparentDialog) {

    var binding: DialogExchangeBinding? = null

    /**
     * Null until the first shake, then cached and reused.
     */
    var shakeAnimation: Animation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the soft keyboard show up for the input field inside the dialog
        window?.clearFlags(LayoutParams.FLAG_ALT_FOCUSABLE_IM)

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding = DataBindingUtil.inflate<DialogExchangeBinding>(LayoutInflater.from(context), R.layout.dialog_exchange, null, false).apply {
            viewModel = this@ExchangeDialog.viewModel
            executePendingBindings()
        }
        binding?.root?.let {
            setContentView(it)

            bindCloseCallback()
            // Passes the root view's context and the root view itself as the target for hiding the
            // keyboard.
            viewModel.setHideKeyBoardClickCallback {
                KeyBoardUtils.hide(it.context, it)
            }
            viewModel.setShakeClickCallback {
                shakeEditText()
            }
        }
    }

    private fun bindCloseCallback() {
        binding?.viewModel?.setCloseBtnClickCallback {
            dismiss()
        }
    }

    /**
     * Loads the shake animation once and starts it on phoneNumET on every call. Nothing happens
     * while binding is null.
     */
    private fun shakeEditText() {
        binding?.let {
            if (shakeAnimation == null) {
                shakeAnimation = AnimationUtils.loadAnimation(it.root.context, R.anim.edit_shake)
            }
            it.phoneNumET.startAnimation(shakeAnimation)
        }
    }

}
