package com.baidu.bdtask.ui.components.dialog

import android.widget.ImageView
import android.widget.TextView
import com.baidu.bdtask.TaskManager
import com.baidu.bdtask.event.task.TaskBackFlowEvent
import com.baidu.bdtask.ui.R

/**
 * A one-button task dialog. When view data exists, its button records a back-flow event for the
 * task key, removes that task, reports the back scheme, calls the back hook and dismisses.
 */
class SingleBtnDialog : BaseDialog() {

    override fun getLayoutId(): Int {
        return R.layout.sdk_activity_dialog_single_btn
    }

    override fun bindButtons() {
        super.bindButtons()

        // Returns before any handler is set when no view data is present.
        val data = getViewData() ?: return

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
                TaskManager.get()?.getTaskEventHandler()?.addEvent(
                    data.taskInfoSingleKey,
                    TaskBackFlowEvent.eventId
                )

                // Like the back path of the two-button dialog, this always removes the task.
                TaskManager.get()?.getTaskEventHandler()?.removeTask(data.taskInfoSingleKey)

                TaskManager.get()?.getEventSink()?.report(data.backBtnSchema, 1)
                onBackBtnClicked()
                dismiss()
            }
        }

    }

}
