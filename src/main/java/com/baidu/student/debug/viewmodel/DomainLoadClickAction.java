/*
 * Stateless singleton action whose call runs the static DebugDomainViewModel.onDomainLoadClick,
 * holding no view model reference of its own.
 */
package com.baidu.student.debug.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;

public final class DomainLoadClickAction implements Action {
    public static final DomainLoadClickAction INSTANCE = new DomainLoadClickAction();

    private DomainLoadClickAction() {
    }

    @Override
    public final void call() {
        DebugDomainViewModel.onDomainLoadClick();
    }
}
