package com.baidu.student.learn.viewmodel;

import com.baidu.student.learn.entity.LearnItemEntity;

import com.baidu.kc.mvvm.binding.callback.Action;
import kotlin.jvm.functions.Function2;

/**
 * Implementation of the {@link Action} that passes a learn item entity and a callback to the
 * learn item view model.
 */
public final class LearnItemViewModelCallback implements Action {
    public final LearnItemViewModel viewModel;
    public final LearnItemEntity entity;
    public final Function2 function;

    /**
     * The view model, entity and Function2 are fixed here and none is checked for null.
     */
    public LearnItemViewModelCallback(LearnItemViewModel viewModel, LearnItemEntity entity,
                                      Function2 function) {
        this.viewModel = viewModel;
        this.entity = entity;
        this.function = function;
    }

    @Override
    public final void call() {
        // Every call passes the same three values, so repeated calls act on the same entity.
        LearnItemViewModel._lambda$3_2WdbhSjLWOzotOPN9eakDYr9o(this.viewModel,
                this.entity, this.function);
    }
}
