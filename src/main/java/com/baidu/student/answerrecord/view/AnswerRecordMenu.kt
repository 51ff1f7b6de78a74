/*
 * A dropdown popup for the answer record list that offers two actions: opening a web page through
 * the business manager's permission check, and clearing all records. Clearing first asks for
 * confirmation in a message dialog, and the constructor's callback runs only when the user
 * confirms. The popup dismisses itself after either tap. The dialog is created on the first clear
 * and reused after that. Callers open the menu with show(anchor) and can dim and disable the clear
 * action with setClearAllEnabled.
 */
package com.baidu.student.answerrecord.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.baidu.student.answerrecord.databinding.LayoutAnswerRecordMenuBinding
import com.baidu.wenku.base.view.widget.MessageDialog
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub

/** 答题记录弹出菜单 */
class AnswerRecordMenu(
    context: Context,
    callback: () -> Unit
) : PopupWindow(context) {

    private val binding: LayoutAnswerRecordMenuBinding =
        LayoutAnswerRecordMenuBinding.inflate(
            LayoutInflater.from(context)
        )
    private var messageDialog: MessageDialog? = null

    init {
        contentView = binding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A transparent drawable lets the inflated layout's own background show.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        // Focusable lets the popup take key events and outside touches.
        isFocusable = true
        binding.menuGoToH5.setOnClickListener { goToH5(context) }
        binding.menuClearAll.setOnClickListener { onClearAll(context, callback) }
    }

    fun show(anchor: View) {
        showAsDropDown(anchor)
    }

    /** 设置"清空所有记录"按钮的可用状态 */
    fun setClearAllEnabled(enabled: Boolean) {
        binding.menuClearAll.isEnabled = enabled
        // Disabling blocks the click, and alpha 0.4 makes the blocked state visible.
        binding.menuClearAll.alpha = if (enabled) 1f else 0.4f
    }

    private fun goToH5(context: Context) {
        (context as? Activity)?.let {
            BusinessServiceHub.getInstance().wenkuBusinessManager.checkDocPermission(
                it,
                "bdwkst://student/operation?type=5&openType=1&isSanPage=1&is_need_login=true&url=https://h5.example/h5-business/browse/collecttopic"
            )
        }
        dismiss()
    }

    private fun onClearAll(context: Context, callback: () -> Unit) {
        if (messageDialog == null) {
            // Created once per menu; later clears reuse it and attach a fresh listener with the
            // same callback.
            messageDialog = MessageDialog(context)
        }
        messageDialog?.apply {
            setCanceledOnTouchOutside(true)
            setMessageText("确定要清除所有数据吗？")
            setListener(ClearConfirmListener(callback))
            show()
        }
        // The popup closes at once while the dialog stays up, so the callback fires later, only on
        // confirmation.
        dismiss()
    }

    private class ClearConfirmListener(
        private val callback: () -> Unit
    ) : MessageDialog.NegativeClickListener {
        override fun onPositiveClick() {
            callback()
        }

        /**
         * Cancelling leaves the records untouched.
         */
        override fun onNegativeClick() {
            // no-op
        }
    }
}
