/*
 * Stateless singleton OnItemBind that hands each list position and item to
 * DebugAiViewModel.bindItem to configure its item binding.
 */
package com.baidu.student.debug.viewmodel;

import com.baidu.kc.mvvm.base.ViewModelHolder;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public final class AiItemBinder implements OnItemBind {
    public static final AiItemBinder INSTANCE = new AiItemBinder();

    private AiItemBinder() {
    }

    @Override
    public final void onItemBind(ItemBinding itemBinding, int position, Object item) {
        DebugAiViewModel.bindItem(itemBinding, position, (ViewModelHolder) item);
    }
}
