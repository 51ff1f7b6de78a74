package com.baidu.student.learn.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;

/**
 * Action that runs one of the callbacks of {@link LearnTabViewModel}.
 */
public final class LearnTabViewModelAction1 implements Action {
    public final LearnTabViewModel viewModel;

    /**
     * The view model is stored without a null check, and call() passes it on as given.
     */
    public LearnTabViewModelAction1(LearnTabViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void call() {
        LearnTabViewModel._lambda$0NbE_vz_U8TepA4MjKk8XkSFnHA(this.viewModel);
    }
}
