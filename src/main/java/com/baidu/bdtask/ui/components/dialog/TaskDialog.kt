package com.baidu.bdtask.ui.components.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.baidu.bdtask.component.dialog.DialogComponent
import com.baidu.bdtask.framework.ui.dialog.BaseDialogView

/**
 * The default task dialog: a page with one button, or two when the data names a cancel button.
 */
class TaskDialog : BaseDialogView<DialogComponent>() {

    override fun show(context: Context) {
        val data = viewModel?.viewData ?: return
        BaseDialog.pendingData = data
        val page = if (TextUtils.isEmpty(data.cancelBtnTxt)) SingleBtnDialog::class.java else DoubleBtnDialog::class.java
        val intent = Intent(context, page)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
