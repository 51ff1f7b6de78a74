/*
 * Opens the task center when run as a context initializer. If the configured account is flagged
 * abnormal, it instead shows a dialog with the configured tip.
 */
package com.baidu.student.taskcenter

import android.content.Context
import com.baidu.wenku.base.config.WKConfig
import com.baidu.wenku.uniformbusinesscomponent.ContextInitializer
import com.baidu.wenku.uniformcomponent.ui.widget.AbnormalAccountDialog

class TaskCenterNavigator : ContextInitializer {
    override fun initialize(context: Context?) {
        // A null context does nothing.
        if (context != null) {
            if (WKConfig.getInstance().abnormalAccountInfo != null
                && WKConfig.getInstance().abnormalAccountInfo.isAbnormalAccount == 1) {
                // 异常账号
                AbnormalAccountDialog(context, WKConfig.getInstance().abnormalAccountInfo.abnormalTip).show()
            } else {
                TaskCenterActivity.launch(context)
            }
        }
    }
}
