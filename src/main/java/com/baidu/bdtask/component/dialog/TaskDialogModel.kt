/*
 * Dialog model typed to TaskDialogViewData, adding nothing to its base class.
 */
package com.baidu.bdtask.component.dialog

import com.baidu.bdtask.framework.ui.dialog.BaseDialogModel

class TaskDialogModel : BaseDialogModel<TaskDialogViewData>()
