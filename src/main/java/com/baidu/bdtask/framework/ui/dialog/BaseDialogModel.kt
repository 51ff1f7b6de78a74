package com.baidu.bdtask.framework.ui.dialog

/**
 * The model behind a task dialog; a dialog plugin names its class.
 */
abstract class BaseDialogModel<Data>
