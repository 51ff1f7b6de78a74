/*
 * Supplies the row binding for learn items in the learn tab list through one shared instance; each
 * bind hands the ItemBinding, position and item, cast to LearnItemViewModel, to a static method of
 * LearnTabListViewModel.
 */
package com.baidu.student.learn.viewmodel;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

/**
 * Binder for the list of learn items in the learn tab.
 */
public final class LearnTabListLearnItemBinder implements OnItemBind {
    @SuppressWarnings("unused")
    public static final LearnTabListLearnItemBinder INSTANCE = new LearnTabListLearnItemBinder();

    private LearnTabListLearnItemBinder() { }

    @Override
    public final void onItemBind(ItemBinding itemBinding, int position, Object item) {
        LearnTabListViewModel._lambda$AeY_qnzs_UwREyrzVRpOuzMyimQ(itemBinding, position,
                (LearnItemViewModel) item);
    }
}
