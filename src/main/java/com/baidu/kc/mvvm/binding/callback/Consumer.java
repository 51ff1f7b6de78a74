/*
 * A one-argument callback; BindingCommand.executeWith passes its parameter here.
 */
package com.baidu.kc.mvvm.binding.callback;

public interface Consumer<T> {
    public void call(T param);

}
