/*
 * Shows a confirmation dialog with a positive and a negative button, both routed through one click
 * listener that dispatches on view id. The negative button dismisses the dialog before calling
 * onNegativeClick. The positive button only calls onPositiveClick and leaves the dialog open, so
 * dismissing it after a confirm is up to the listener.
 */
package com.baidu.student.passnote.main.detail.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import com.baidu.student.passnote.R
import com.baidu.wenku.base.view.widget.WKTextView

class PassNoteDetailDeletePromptDialog constructor(
    context: Context,
    val listener: IButtonClickListener
) : Dialog(context, R.style.TransparentDialog) {

    interface IButtonClickListener{
        fun onPositiveClick()
        fun onNegativeClick()
    }

    private lateinit var mPositiveBtn: WKTextView
    private lateinit var mNegativeBtn: WKTextView

    private val clickListener = View.OnClickListener {
        when (it.id){
            R.id.dialog_pass_note_detail_positive_tv -> {
                listener.onPositiveClick()
            }
            R.id.dialog_pass_note_detail_negative_tv -> {
                dismiss()
                listener.onNegativeClick()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pass_note_detail_delete_prompt)

        initView()
    }

    private fun initView() {
        // Both lookups use !! and throw if the layout lacks either id.
        mPositiveBtn = findViewById<WKTextView>(R.id.dialog_pass_note_detail_positive_tv)!!
        mNegativeBtn = findViewById<WKTextView>(R.id.dialog_pass_note_detail_negative_tv)!!
        mPositiveBtn.setOnClickListener(clickListener)
        mNegativeBtn.setOnClickListener(clickListener)
    }
}
