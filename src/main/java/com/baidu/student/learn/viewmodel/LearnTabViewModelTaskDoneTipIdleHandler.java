package com.baidu.student.learn.viewmodel;

import android.os.MessageQueue;

/**
 * Implementation of the MessageQueue.IdleHandler used when showing the task done tip of
 * {@link LearnTabViewModel}.
 */
public final class LearnTabViewModelTaskDoneTipIdleHandler implements MessageQueue.IdleHandler {
    public final LearnTabViewModel viewModel;

    public LearnTabViewModelTaskDoneTipIdleHandler(LearnTabViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final boolean queueIdle() {
        // Under MessageQueue.IdleHandler, returning true keeps this handler for later idle
        // periods, and returning false removes it after this run.
        return LearnTabViewModel$showTaskDoneTipView$1._lambda$eSEPkV1VlLhq5HzLDWWEhlklKuU(this.viewModel);
    }
}
