/*
 * Consumer that receives a tag string from the binding and passes it with its captured
 * DebugDomainViewModel to selectPassTag.
 */
package com.baidu.student.debug.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Consumer;

public final class DomainPassTagConsumer implements Consumer<String> {
    public final DebugDomainViewModel viewModel;

    public DomainPassTagConsumer(DebugDomainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void call(String tag) {
        DebugDomainViewModel.selectPassTag(this.viewModel, tag);
    }
}
