package com.baidu.bdtask.framework.ui.dialog

/**
 * The model behind a task dialog; a dialog plugin names its class. viewData is what the dialog
 * shows, null until the binder sets it.
 */
abstract class BaseDialogModel<Data> {
    var viewData: Data? = null
}
