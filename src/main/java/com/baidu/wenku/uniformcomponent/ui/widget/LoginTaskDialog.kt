/*
 * Shows a reward dialog for a task award, filling the avatar and texts from a
 * TaskAwardModel.DataEntity and applying a special font to the key texts. The main button passes
 * the entity's btnRouter to the listener and then closes the dialog; a close icon only dismisses
 * it. If the entity is null, the dialog dismisses itself right after it is created. The class is
 * open, and dismiss swallows exceptions.
 */
package com.baidu.wenku.uniformcomponent.ui.widget

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baidu.common.fonts.CrucialFontHelper
import com.baidu.wenku.uniformcomponent.R
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskAwardModel
import com.baidu.wenku.uniformservicecomponent.ServiceLocator

open class LoginTaskDialog(context: Context, private var data: TaskAwardModel.DataEntity?, private var clickListener: ClickListener?) :
        AlertDialog(context, R.style.TransparentDialog) {


    /**
     * Receives the entity's btnRouter, which may be null.
     */
    interface ClickListener {
        fun onRouterClick(btnRouter: String?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The content view must be set before initView, which looks up views inside this layout.
        setContentView(R.layout.dialog_login_task)
        setCanceledOnTouchOutside(false)
        initView()
    }


    private fun initView() {
        // Each field replaces the layout's default only when it is non-null and non-blank; skipped
        // fields keep the default content.
        data?.apply {
            headImg?.let {
                if (it.isNotBlank()) {
                    ServiceLocator.getInstance().getImageLoadService().loadImage(findViewById<ImageView>(R.id.headImgView), data?.headImg)
                }
            }
            awardNumber?.let {
                if (it.isNotBlank()) {
                    findViewById<TextView>(R.id.awardNumTv)?.text = data?.awardNumber
                }
            }
            awardType?.let {
                if (it.isNotBlank()) {
                    findViewById<TextView>(R.id.awardTypeTv)?.text = data?.awardType
                }
            }
            tip?.let {
                if (it.isNotBlank()) {
                    findViewById<TextView>(R.id.awardTipTv)?.text = data?.tip
                }
            }
            title?.let {
                if (it.isNotBlank()) {
                    findViewById<TextView>(R.id.congratulationsTv)?.text = data?.title
                }
            }
            btnTitle?.let {
                if (it.isNotBlank()) {
                    findViewById<TextView>(R.id.dialogBtn)?.text = data?.btnTitle
                }
            }

            // The font is applied to these three texts whether or not their text was replaced.
            findViewById<TextView>(R.id.congratulationsTv)?.apply {
                applyFont(this)
            }
            findViewById<TextView>(R.id.awardNumTv)?.apply {
                applyFont(this)
            }
            findViewById<TextView>(R.id.awardTypeTv)?.apply {
                applyFont(this)
            }
            // The listener runs before dismiss; with a null listener the button only closes the
            // dialog.
            findViewById<TextView>(R.id.dialogBtn)?.setOnClickListener {
                clickListener?.onRouterClick(btnRouter)
                dismiss()
            }
            findViewById<ImageView>(R.id.dialogCloseBtn)?.setOnClickListener {
                dismiss()
            }


        }
        // With no data, nothing was filled, so the dialog closes as soon as it is created.
        if (data == null) {
            dismiss()
        }
    }


    /**
     * The parameter is the TextView to restyle; a null typeface leaves its current font, and any
     * exception is printed and ignored.
     */
    private fun applyFont(typeface: TextView) {
        try {
            val resultTypeface = CrucialFontHelper.getInstance().getTypeface("fzCy")
            resultTypeface?.let { shareTypeface ->
                typeface.typeface = shareTypeface
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Exceptions from dismissing are swallowed, which also covers the dismiss call made during
     * onCreate.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }
}
