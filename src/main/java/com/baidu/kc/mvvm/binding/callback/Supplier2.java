/*
 * No-argument supplier; BindingCommand uses a Boolean one as its guard.
 */
package com.baidu.kc.mvvm.binding.callback;

/**
 * 返回值为T的条件回调
 */
public interface Supplier2<T> {
    public T call();
}
