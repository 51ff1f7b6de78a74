package com.baidu.bdtask.framework.ui.dialog

/**
 * A task dialog's view, shown for a model of its kind; a dialog plugin names its class.
 */
interface DialogView<Model : BaseDialogModel<*>>
