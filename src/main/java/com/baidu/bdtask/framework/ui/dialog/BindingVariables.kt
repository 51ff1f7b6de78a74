package com.baidu.bdtask.framework.ui.dialog

/**
 * A dialog view that takes its model when the two are bound.
 */
interface BindingVariables<VM> {
    fun onViewModelBind(viewModel: VM)
}
