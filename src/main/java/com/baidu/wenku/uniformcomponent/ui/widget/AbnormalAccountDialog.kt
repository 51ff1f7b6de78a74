/*
 * Shows a full-width dialog on a transparent background that displays an optional message and has
 * one button that closes it. Tapping outside does not cancel it, and show and dismiss swallow any
 * exception they raise.
 */
package com.baidu.wenku.uniformcomponent.ui.widget

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.wenku.uniformcomponent.R

class AbnormalAccountDialog(context: Context, private val tipStr: String?) : AlertDialog(context, R.style.TransparentDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The layout must be set before initView, because its findViewById lookups need the
        // inflated views.
        setContentView(R.layout.dialog_abnormal_account)
        initView()
        setCanceledOnTouchOutside(false)
    }


    private fun initView() {
        // A null or blank message keeps the layout's default text.
        tipStr?.let {
            if (it.isNotBlank()){
                findViewById<TextView>(R.id.tv_dec)?.text = it
            }
        }
        findViewById<TextView>(R.id.tv_btn)?.setOnClickListener {
            dismiss()
        }
    }


    /**
     * A failed show is silent: the caller gets no dialog and no error.
     */
    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }
}
