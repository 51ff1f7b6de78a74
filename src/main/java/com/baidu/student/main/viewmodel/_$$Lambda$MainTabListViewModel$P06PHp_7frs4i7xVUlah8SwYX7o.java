/*
 * Stateless item-binding callback: onItemBind hands the binding, adapter position and item
 * straight to a static helper on MainTabListViewModel. The helper is skipped only when the static
 * Interceptable hook is set and its invokeLIL call returns a non-null result.
 */
package com.baidu.student.main.viewmodel;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public final class _$$Lambda$MainTabListViewModel$P06PHp_7frs4i7xVUlah8SwYX7o implements OnItemBind {
    public static Interceptable $ic;
    /**
     * One shared instance serves every binding. The private constructor stops others from being
     * made, since the callback captures nothing.
     */
    public static final _$$Lambda$MainTabListViewModel$P06PHp_7frs4i7xVUlah8SwYX7o INSTANCE = new _$$Lambda$MainTabListViewModel$P06PHp_7frs4i7xVUlah8SwYX7o();
    public transient FieldHolder $fh;

    private _$$Lambda$MainTabListViewModel$P06PHp_7frs4i7xVUlah8SwYX7o() {}

    @Override
    public final void onItemBind(ItemBinding itemBinding, int i, Object item) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLIL(1048576, this, itemBinding, i, item) == null) {
            MainTabListViewModel._lambda$P06PHp_7frs4i7xVUlah8SwYX7o(itemBinding, i, item);
            return;
        }
    }
}
