/*
 * Shows a simpler new-user dialog: one remote image chosen for the current day and a single
 * button. initView stores whichDay in dayIndex and, only for days 1 to 6, loads the first content
 * entry's string into the image through the image load service. The button calls onBtnClick and
 * then dismisses. show maps dayIndex to one of six statistics act ids, and both show and dismiss
 * swallow exceptions.
 */
package com.baidu.wenku.uniformcomponent.ui.widget

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.baidu.wenku.uniformcomponent.R
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity
import com.baidu.wenku.uniformservicecomponent.ServiceLocator

class NewUserDialogV2 (context: Context,
                     val data: CommonDialogEntity.DataEntity?,
                     val clickListener :ClickListener
) : AlertDialog(context, R.style.TransparentDialog) {
    interface ClickListener {
        fun onBtnClick()
    }
    /**
     * Defaults to 1. show reads it only after super.show, which runs onCreate and initView on
     * first display, so whichDay is already stored.
     */
    private var dayIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_new_user_v2)
        initView()
    }

    private fun initView() {
        data ?: run {
            dismiss()
            return
        }
        dayIndex = data.whichDay
        // A day outside 1..6, for example 7, keeps the layout's default image and also produces no
        // statistics event in show.
        if (dayIndex in 1..6) {
            data.contents[0]?.let {
                // A null or blank content string skips the load entirely.
                if (!it.content.isNullOrBlank())
                    ServiceLocator.getInstance().getImageLoadService().loadImage(
                        findViewById<ImageFilterView>(R.id.dialog_pic_image), it.content)
            }
        }
        findViewById<View>(R.id.tv_bottom_hide_btn).setOnClickListener {
            clickListener.onBtnClick()
            dismiss()
        }
    }

    override fun show() {
        try {
            super.show()
            // Statistics act id for each day of the new-user period
            val actid = when (dayIndex) {
                1 -> "50634"
                2 -> "50635"
                3 -> "50636"
                4 -> "50637"
                5 -> "50638"
                6 -> "50639"
                else -> ""
            }
            // Days outside 1..6 map to the empty id and log nothing; for example, dayIndex 0 sends
            // no event.
            if (actid.isNotEmpty())
                ServiceLocator.getInstance().getStatisticsService().addAct(actid)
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
