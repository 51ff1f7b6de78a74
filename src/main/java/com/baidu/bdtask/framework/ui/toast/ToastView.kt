package com.baidu.bdtask.framework.ui.toast

/**
 * A task toast's view, shown for a model of its kind; a toast plugin names its class.
 */
interface ToastView<Model : BaseToastModel<*>>
