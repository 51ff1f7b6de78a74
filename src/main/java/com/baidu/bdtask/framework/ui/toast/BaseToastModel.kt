package com.baidu.bdtask.framework.ui.toast

/**
 * The model behind a task toast; a toast plugin names its class.
 */
abstract class BaseToastModel<Data>
