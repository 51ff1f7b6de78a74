/*
 * Stateless singleton action forwarding each call to the static DebugViewModel.onBackClick; it
 * holds no view model reference.
 */
package com.baidu.student.debug.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;

public final class BackClickAction implements Action {
    public static final BackClickAction INSTANCE = new BackClickAction();

    private BackClickAction() {
    }

    @Override
    public final void call() {
        DebugViewModel.onBackClick();
    }
}
