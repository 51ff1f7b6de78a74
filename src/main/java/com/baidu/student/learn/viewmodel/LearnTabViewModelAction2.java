package com.baidu.student.learn.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;

/**
 * Action that runs another of the callbacks of {@link LearnTabViewModel}.
 */
public final class LearnTabViewModelAction2 implements Action {
    public final LearnTabViewModel viewModel;

    /**
     * The view model is stored without a null check, and call() passes it on as given.
     */
    public LearnTabViewModelAction2(LearnTabViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void call() {
        LearnTabViewModel._lambda$ocoeuBbMMtlIY4_R_laFmDTa3wo(this.viewModel);
    }
}
