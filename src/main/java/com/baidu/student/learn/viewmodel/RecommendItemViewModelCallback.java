package com.baidu.student.learn.viewmodel;

import com.baidu.student.learn.entity.RecommendItemEntity;

import com.baidu.kc.mvvm.binding.callback.Action;
import kotlin.jvm.functions.Function2;

/**
 * Implementation of the {@link Action} that passes a recommend item entity and a callback to the
 * recommend item view model.
 */
public final class RecommendItemViewModelCallback implements Action {
    public final RecommendItemViewModel viewModel;
    public final RecommendItemEntity entity;
    public final Function2 function;

    /**
     * The view model, entity and Function2 are fixed here and none is checked for null.
     */
    public RecommendItemViewModelCallback(RecommendItemViewModel viewModel, RecommendItemEntity entity,
                                          Function2 function) {
        this.viewModel = viewModel;
        this.entity = entity;
        this.function = function;
    }

    @Override
    public final void call() {
        // Every call passes the same three values, so repeated calls act on the same entity and
        // function.
        RecommendItemViewModel._lambda$8iKFit8WzSWQo2hBlrCE4wweXAA(this.viewModel,
                this.entity, this.function);
    }
}
