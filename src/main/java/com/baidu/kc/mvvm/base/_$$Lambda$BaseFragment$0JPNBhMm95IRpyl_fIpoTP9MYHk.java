/*
 * Observer that passes each changed value, cast to String, to
 * _lambda$registorUIChangeLiveDataCallBack$0$BaseFragment on the fragment stored in f$0.
 */
package com.baidu.kc.mvvm.base;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class _$$Lambda$BaseFragment$0JPNBhMm95IRpyl_fIpoTP9MYHk implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final BaseFragment f$0;

    public _$$Lambda$BaseFragment$0JPNBhMm95IRpyl_fIpoTP9MYHk(BaseFragment baseFragment) {
        this.f$0 = baseFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        // The forward is skipped only when $ic is set and invokeL returns non-null; a value that
        // is not a String throws ClassCastException.
        if (interceptable == null || interceptable.invokeL(1048576, this, obj) == null) {
            this.f$0._lambda$registorUIChangeLiveDataCallBack$0$BaseFragment((String) obj);
        }
    }
}
