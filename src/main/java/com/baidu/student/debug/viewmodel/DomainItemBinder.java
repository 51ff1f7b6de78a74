/*
 * Stateless singleton OnItemBind that delegates binding of every list item, with its position, to
 * DebugDomainViewModel.bindItem.
 */
package com.baidu.student.debug.viewmodel;

import com.baidu.kc.mvvm.base.ViewModelHolder;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public final class DomainItemBinder implements OnItemBind {
    public static final DomainItemBinder INSTANCE = new DomainItemBinder();

    private DomainItemBinder() {
    }

    @Override
    public final void onItemBind(ItemBinding itemBinding, int position, Object item) {
        DebugDomainViewModel.bindItem(itemBinding, position, (ViewModelHolder) item);
    }
}
