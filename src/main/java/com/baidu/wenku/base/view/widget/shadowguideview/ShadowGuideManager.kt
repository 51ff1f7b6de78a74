/*
 * Shows a full-screen guide dialog whose only content is a ShadowGuidePanel. setHighLight clears
 * the panel's children before adding the highlight, so addHintView must be called after it or the
 * hints are removed. Tapping the panel dismisses the dialog.
 */
package com.baidu.wenku.base.view.widget.shadowguideview

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import com.baidu.wenku.uniformcomponent.R

class ShadowGuideManager(private val activity: Activity) {

    private val mDialog: Dialog
    private val guidePanel: ShadowGuidePanel

    init {
        mDialog = ShadowGuideDialog(activity, R.style.guide_dialog)
        guidePanel = ShadowGuidePanel(activity)
        guidePanel.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mDialog.setContentView(guidePanel, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Forces the dialog window to full screen, since the style alone may leave it at content
        // size.
        mDialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        guidePanel.setOnClickListener { dismiss() }
    }

    fun show() {
        // Showing a dialog on a finishing activity can fail, so the call is skipped then.
        if (!activity.isFinishing) {
            mDialog.show()
            guidePanel.invalidate()
        }
    }

    fun dismiss() {
        if (mDialog.isShowing) {
            mDialog.dismiss()
        }
    }

    fun setHighLight(highLightView: HighLightTarget) {
        guidePanel.removeAllViews()
        guidePanel.addHighLight(highLightView)
    }

    fun addHintView(hintView: View) {
        guidePanel.addHintView(hintView)
    }
}
