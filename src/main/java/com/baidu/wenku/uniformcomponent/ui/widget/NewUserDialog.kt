/*
 * Shows a full-width, transparent new-user dialog in one of two modes, chosen from the entity's
 * isFirstDay flag: an award layout or an alert layout. onCreate sizes the window and inflates the
 * layout, then initView sets the mode, picks the image size and drawable, shows one of two view
 * groups and fills texts and button labels from the keyed contents and buttons. The mode stored in
 * firstDayMode later decides which listener callback the bottom button fires. show logs a
 * statistics event carrying isFirstDay, and both show and dismiss swallow any exception from the
 * base dialog.
 */
package com.baidu.wenku.uniformcomponent.ui.widget

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.baidu.wenku.base.view.widget.WKTextView
import com.baidu.wenku.uniformcomponent.R
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils
import com.baidu.wenku.uniformservicecomponent.ServiceLocator

/**
 * data may be null, in which case initView dismisses the dialog before any view is filled.
 */
class NewUserDialog (context: Context,
                     val data: CommonDialogEntity.DataEntity?,
                     val clickListener :ClickListener
) : AlertDialog(context, R.style.TransparentDialog) {
    /**
     * The bottom button fires exactly one of these, chosen by mode, and then dismisses the dialog.
     */
    interface ClickListener {
        fun onAwardConfirm()
        fun onAlertConfirm()
    }
    /**
     * Stays false until initView runs, and stays false when data is null.
     */
    private var firstDayMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full width with wrapped height on a transparent background leaves the layout's own
        // drawables to form the visible card.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_new_user)
        initView()
    }

    private fun initView() {
        // With no data, the dialog dismisses and returns early, so no text is set and no click
        // listener is attached.
        data ?: run {
            dismiss()
            return
        }
        // Only the value 1 selects award mode; any other value gives alert mode.
        firstDayMode = data.isFirstDay == 1

        // The image is 240dp tall in award mode and 302dp in alert mode, so the layout height
        // follows the mode.
        findViewById<ImageView>(R.id.dialog_pic_image).let { image ->
            image.layoutParams = image.layoutParams.apply {
                height = if (firstDayMode) {
                    DeviceInfoUtils.dp2px(240f)
                } else {
                    DeviceInfoUtils.dp2px(302f)
                }
            }
            image.setImageResource(
                if (firstDayMode) {
                    R.drawable.bg_new_user_dialog_award
                } else {
                    R.drawable.bg_new_user_dialog_alert
                }
            )
        }

        // The two groups are exclusive: exactly one is visible for the chosen mode.
        findViewById<Group>(R.id.award_views_group).visibility = if (firstDayMode) {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<Group>(R.id.alert_views_group).visibility = if (firstDayMode) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // The angle label starts hidden; only a button keyed bottom_btn_angle_text with a
        // non-blank name makes it visible.
        findViewById<WKTextView>(R.id.tv_bottom_btn_angle).visibility = View.GONE
        data.contents?.let {
            if (firstDayMode) {
                for (content in it) {
                    // Keys other than these two are ignored, and a repeated key overwrites the
                    // text set by an earlier entry.
                    when (content.key) {
                        "top_text" -> {
                            findViewById<WKTextView>(R.id.tv_content_award_top).text = content.content
                        }
                        "center_text" -> {
                            findViewById<WKTextView>(R.id.tv_content_award_bottom).text = content.content
                        }
                    }
                }
            } else {
                // Alert mode uses only the first content entry, whatever its key.
                findViewById<WKTextView>(R.id.tv_content_alert).text = it[0]?.content
            }
        }
        data.buttons?.let {
            for (button in it) {
                when (button.key) {
                    "bottom_btn_text" -> {
                        // A blank name leaves the layout's default label in place.
                        if (!button.name.isNullOrBlank()) {
                            findViewById<WKTextView>(R.id.tv_bottom_btn).text = button.name
                        }
                    }
                    "bottom_btn_angle_text" -> {
                        if (!button.name.isNullOrBlank()) {
                            findViewById<WKTextView>(R.id.tv_bottom_btn_angle).apply {
                                text = button.name
                                visibility = View.VISIBLE
                            }
                        } else {
                            findViewById<WKTextView>(R.id.tv_bottom_btn_angle).visibility = View.GONE
                        }
                    }
                }
            }
        }
        findViewById<WKTextView>(R.id.tv_bottom_btn).setOnClickListener {
            if (firstDayMode) {
                clickListener.onAwardConfirm()
            } else {
                clickListener.onAlertConfirm()
            }
            dismiss()
        }
        // The close icon dismisses without calling either listener method.
        findViewById<ImageView>(R.id.dialog_pic_close).setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        try {
            super.show()
            // Logged only after super.show returns without throwing; isFirstDay falls back to 0
            // when data is null.
            ServiceLocator.getInstance().getStatisticsService().addAct(
                "bgk_new_user_dialog",
                "act_id", "50571",
                "isFirstDay", data?.isFirstDay ?: 0
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Exceptions from the base dismiss are caught and dropped, so the early call from initView and
     * the click handlers need no handling of their own.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }
}
