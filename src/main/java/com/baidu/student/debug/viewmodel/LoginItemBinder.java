/*
 * Stateless singleton OnItemBind that delegates binding of every login list item, with its
 * position, to DebugLoginViewModel.bindLoginItem.
 */
package com.baidu.student.debug.viewmodel;

import com.baidu.kc.mvvm.base.ViewModelHolder;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public final class LoginItemBinder implements OnItemBind {
    public static final LoginItemBinder INSTANCE = new LoginItemBinder();

    private LoginItemBinder() {
    }

    @Override
    public final void onItemBind(ItemBinding itemBinding, int position, Object item) {
        DebugLoginViewModel.bindLoginItem(itemBinding, position, (ViewModelHolder) item);
    }
}
