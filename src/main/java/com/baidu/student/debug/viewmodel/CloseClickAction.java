/*
 * Stateless singleton action forwarding each call to the static DebugViewModel.onCloseClick; it
 * keeps no state of its own.
 */
package com.baidu.student.debug.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;

public final class CloseClickAction implements Action {
    public static final CloseClickAction INSTANCE = new CloseClickAction();

    private CloseClickAction() {
    }

    @Override
    public final void call() {
        DebugViewModel.onCloseClick();
    }
}
