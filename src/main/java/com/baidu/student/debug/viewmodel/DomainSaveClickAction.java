/*
 * Stateless singleton action whose call runs the static DebugDomainViewModel.onDomainSaveClick,
 * holding no view model reference of its own.
 */
package com.baidu.student.debug.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;

public final class DomainSaveClickAction implements Action {
    public static final DomainSaveClickAction INSTANCE = new DomainSaveClickAction();

    private DomainSaveClickAction() {
    }

    @Override
    public final void call() {
        DebugDomainViewModel.onDomainSaveClick();
    }
}
