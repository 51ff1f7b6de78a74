/*
 * Stateless singleton action whose call runs the static DebugAiItemViewModel.onItemClick; the
 * private constructor means callers share INSTANCE.
 */
package com.baidu.student.debug.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;

public final class AiItemAction implements Action {
    public static final AiItemAction INSTANCE = new AiItemAction();

    private AiItemAction() {
    }

    @Override
    public final void call() {
        DebugAiItemViewModel.onItemClick();
    }
}
