/*
 * Stateless click listener shared through INSTANCE. Its private constructor makes INSTANCE the
 * only object, and each click passes just the clicked view to
 * BaseLayoutManager._lambda$TvkI3a9Xyjirn9buz_I7bcVFYFk.
 */
package com.baidu.kc.mvvm.base;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class _$$Lambda$BaseLayoutManager$TvkI3a9Xyjirn9buz_I7bcVFYFk implements View.OnClickListener {
    public static Interceptable $ic;
    public static final _$$Lambda$BaseLayoutManager$TvkI3a9Xyjirn9buz_I7bcVFYFk INSTANCE = new _$$Lambda$BaseLayoutManager$TvkI3a9Xyjirn9buz_I7bcVFYFk();
    public transient FieldHolder $fh;

    private _$$Lambda$BaseLayoutManager$TvkI3a9Xyjirn9buz_I7bcVFYFk() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Interceptable interceptable = $ic;
        // The static method runs unless $ic is set and invokeL returns non-null.
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            BaseLayoutManager._lambda$TvkI3a9Xyjirn9buz_I7bcVFYFk(view);
        }
    }
}
