/*
 * Click listener that keeps a View given at creation in f$0 and, on each click, passes it together
 * with the clicked view to BaseLayoutManager._lambda$Etod_oHY2Ru9nON2mejo8AhM6DQ.
 */
package com.baidu.kc.mvvm.base;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class _$$Lambda$BaseLayoutManager$Etod_oHY2Ru9nON2mejo8AhM6DQ implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final View f$0;

    public _$$Lambda$BaseLayoutManager$Etod_oHY2Ru9nON2mejo8AhM6DQ(View view) {
        this.f$0 = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Interceptable interceptable = $ic;
        // The static method is skipped only when $ic is set and invokeL returns non-null.
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            BaseLayoutManager._lambda$Etod_oHY2Ru9nON2mejo8AhM6DQ(this.f$0, view);
        }
    }
}
