package com.baidu.kc.mvvm.binding.callback;

/**
 * The no-argument callback of a BindingCommand, under the name the item view models use.
 */
public interface BindingAction extends Action {
}
