package com.baidu.bdtask.component.dialog

import com.baidu.bdtask.framework.ui.dialog.BaseDialogModel

/**
 * The dialog plugin's model: it holds the TaskDialogViewData of the dialog to show.
 */
open class DialogComponent : BaseDialogModel<TaskDialogViewData>()
