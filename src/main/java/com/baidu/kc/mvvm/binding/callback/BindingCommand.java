/*
 * Wraps either a no-argument Action or a parameterised Consumer, running it only when the optional
 * condition allows.
 */
package com.baidu.kc.mvvm.binding.callback;

import org.json.JSONException;

public class BindingCommand<T> {

    public Action action;
    public Consumer<T> consumer;
    /**
     * Optional guard; null lets every execution through, otherwise its result decides.
     */
    public Supplier2<Boolean> condition;

    public BindingCommand(Action action) {
        this.action = action;
    }

    public BindingCommand(Consumer<T> consumer) {
        this.consumer = consumer;
    }

    /**
     * 执行无参命令
     */
    public void execute() throws JSONException {
        // Does nothing for a command built with a Consumer, since action stays null.
        if (action != null && canExecute()) {
            action.call();
        }
    }

    /**
     * 执行有参命令
     */
    public void executeWith(T parameter) {
        if (consumer != null && canExecute()) {
            consumer.call(parameter);
        }
    }

    /**
     * 判断是否作相应处理，通过条件supplier的调用结果
     */
    private boolean canExecute() {
        if (condition == null) {
            return true;
        }
        return condition.call();
    }

}
