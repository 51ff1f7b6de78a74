/*
 * Stateless singleton consumer that forwards each boxed Boolean from the binding to
 * DebugDomainViewModel.saveSwitch without unboxing or checking it.
 */
package com.baidu.student.debug.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Consumer;

public final class DomainSwitchConsumer implements Consumer<Boolean> {
    public static final DomainSwitchConsumer INSTANCE = new DomainSwitchConsumer();

    private DomainSwitchConsumer() {
    }

    @Override
    public final void call(Boolean checked) {
        DebugDomainViewModel.saveSwitch(checked);
    }
}
