/*
 * Supplies the row binding for recommended items in the learn tab list through one shared
 * instance; each bind forwards the ItemBinding and position to a static method of
 * LearnTabListViewModel.
 */
package com.baidu.student.learn.viewmodel;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

/**
 * Binder for the list of recommended items in the learn tab.
 */
public final class LearnTabListRecommendItemBinder implements OnItemBind {
    @SuppressWarnings("unused")
    public static final LearnTabListRecommendItemBinder INSTANCE = new LearnTabListRecommendItemBinder();

    private LearnTabListRecommendItemBinder() { }

    @Override
    public final void onItemBind(ItemBinding itemBinding, int position, Object item) {
        // An item that is not a RecommendItemViewModel throws ClassCastException here.
        LearnTabListViewModel._lambda$DY_MlEj8f4nCRmate2tpbXHfktI(itemBinding, position,
                (RecommendItemViewModel) item);
    }
}
