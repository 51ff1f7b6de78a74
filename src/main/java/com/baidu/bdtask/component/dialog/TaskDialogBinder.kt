/*
 * Connects a dialog view to its model and then gives the model its data; the view is bound before
 * viewData is set, so it is already attached when the data arrives.
 */
package com.baidu.bdtask.component.dialog

import com.baidu.bdtask.framework.ui.dialog.BaseDialogModel
import com.baidu.bdtask.framework.ui.dialog.BindingVariables
import com.baidu.bdtask.framework.ui.dialog.TaskDialogData

internal class TaskDialogBinder<VD : TaskDialogData, VM : BaseDialogModel<VD>, View : BindingVariables<VM>>(
    val view: View,
    val viewModel: VM,
    private val viewData: VD
) {
    fun bindView() {
        view.onViewModelBind(viewModel)
        viewModel.viewData = viewData
    }
}
