package com.baidu.kc.mvvm.base;

/**
 * Model type of a view model (the M of BaseViewModel). The screens' view models keep their data
 * themselves, so this model holds nothing.
 */
public class BindingVariables {
}
