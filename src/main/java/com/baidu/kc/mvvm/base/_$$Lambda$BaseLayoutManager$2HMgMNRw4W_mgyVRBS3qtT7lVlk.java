/*
 * Click listener that hands the BaseLayoutManager stored in f$0, together with the clicked view,
 * to the static BaseLayoutManager._lambda$2HMgMNRw4W_mgyVRBS3qtT7lVlk.
 */
package com.baidu.kc.mvvm.base;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class _$$Lambda$BaseLayoutManager$2HMgMNRw4W_mgyVRBS3qtT7lVlk implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final BaseLayoutManager f$0;

    public _$$Lambda$BaseLayoutManager$2HMgMNRw4W_mgyVRBS3qtT7lVlk(BaseLayoutManager baseLayoutManager) {
        this.f$0 = baseLayoutManager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Interceptable interceptable = $ic;
        // When $ic is set and invokeL returns non-null, the interceptor has handled the click and
        // the static method is not called.
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            BaseLayoutManager._lambda$2HMgMNRw4W_mgyVRBS3qtT7lVlk(this.f$0, view);
        }
    }
}
