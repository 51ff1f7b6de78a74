/*
 * A two-button task dialog. After the base binding it wires a back button and a cancel button from
 * the dialog's view data. The back path records a back-flow event, removes the task and reports
 * the back scheme. The cancel path records a cancel event, keeps the task and reports only a
 * non-empty scheme. Both paths then call their hook and dismiss the dialog.
 */
package com.baidu.bdtask.ui.components.dialog

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.baidu.bdtask.TaskManager
import com.baidu.bdtask.event.task.TaskBackFlowCancelEvent
import com.baidu.bdtask.event.task.TaskBackFlowEvent
import com.baidu.bdtask.ui.R

class DoubleBtnDialog : BaseDialog() {

    override fun getLayoutId(): Int {
        return R.layout.sdk_activity_dialog_two_btn
    }

    override fun bindButtons() {
        super.bindButtons()

        // Without view data, neither button gets a click handler.
        val data = getViewData() ?: return

        // Each run block keeps that button's local view names separate from the other button's.
        run {
            val btn = findViewById<TextView>(R.id.dialog_positive_btn)
            val btnImage = findViewById<ImageView>(R.id.dialog_positive_btn_image)
            setupButton(
                btn,
                btnImage,
                data.backBtnTxt,
                data.backBtnTxtColor,
                data.backBtnBgUrl
            ) {
                // The event is added under the task key before the task is removed under that same
                // key.
                TaskManager.get()?.getTaskEventHandler()?.addEvent(
                    data.taskInfoSingleKey,
                    TaskBackFlowEvent.eventId
                )

                TaskManager.get()?.getTaskEventHandler()?.removeTask(data.taskInfoSingleKey)

                TaskManager.get()?.getEventSink()?.report(data.backBtnSchema, 1)
                onBackBtnClicked()
                dismiss()
            }
        }

        run {
            val cancelBtn = findViewById<TextView>(R.id.dialog_negative_btn)
            val cancelBtnImage = findViewById<ImageView>(R.id.dialog_negative_btn_image)
            setupButton(
                cancelBtn,
                cancelBtnImage,
                data.cancelBtnTxt,
                data.cancelBtnTxtColor,
                data.cancelBtnBgUrl
            ) {
                TaskManager.get()?.getTaskEventHandler()?.addEvent(
                    data.taskInfoSingleKey,
                    TaskBackFlowCancelEvent.eventId
                )

                // The cancel scheme is optional, so an empty one is skipped rather than reported.
                if (!TextUtils.isEmpty(data.cancelBtnSchema)) {
                    TaskManager.get()?.getEventSink()?.report(data.cancelBtnSchema, 1)
                }

                onCancelBtnClicked()
                dismiss()
            }
        }

    }

}
