package com.baidu.bdtask.framework.ui.dialog

import android.content.Context

/**
 * A dialog view that keeps the model bound to it and shows that model's data.
 */
abstract class BaseDialogView<VM : BaseDialogModel<*>> : DialogView<VM>, BindingVariables<VM> {
    var viewModel: VM? = null

    override fun onViewModelBind(viewModel: VM) {
        this.viewModel = viewModel
    }

    abstract fun show(context: Context)
}
