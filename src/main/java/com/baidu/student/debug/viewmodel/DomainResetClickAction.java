/*
 * Stateless singleton action whose call runs the static DebugDomainViewModel.onDomainResetClick,
 * holding no view model reference of its own.
 */
package com.baidu.student.debug.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;

public final class DomainResetClickAction implements Action {
    public static final DomainResetClickAction INSTANCE = new DomainResetClickAction();

    private DomainResetClickAction() {
    }

    @Override
    public final void call() {
        DebugDomainViewModel.onDomainResetClick();
    }
}
