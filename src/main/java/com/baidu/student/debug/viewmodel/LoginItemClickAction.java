/*
 * Action pairing one DebugLoginItemViewModel with a Kotlin no-argument callback and handing both
 * to the static onItemClick handler when called.
 */
package com.baidu.student.debug.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoginItemClickAction implements Action {
    public final DebugLoginItemViewModel viewModel;

    /**
     * Passed through unchanged to the item handler; this class never invokes the callback itself.
     */
    public final Function0<Unit> onClick;

    public LoginItemClickAction(DebugLoginItemViewModel viewModel, Function0<Unit> onClick) {
        this.viewModel = viewModel;

        this.onClick = onClick;
    }

    @Override
    public final void call() {
        DebugLoginItemViewModel.onItemClick(this.viewModel, this.onClick);
    }
}
