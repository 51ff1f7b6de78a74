/*
 * Observer that passes each changed value, cast to a raw Map, to
 * _lambda$registorUIChangeLiveDataCallBack$3$BaseFragment on the fragment stored in f$0.
 */
package com.baidu.kc.mvvm.base;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.util.Map;

public final class _$$Lambda$BaseFragment$zX1OV0fte3R4LYdCTxlnf2EhxmM implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final BaseFragment f$0;

    public _$$Lambda$BaseFragment$zX1OV0fte3R4LYdCTxlnf2EhxmM(BaseFragment baseFragment) {
        this.f$0 = baseFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        // The forward is skipped only when $ic is set and invokeL returns non-null; a value that
        // is not a Map throws ClassCastException.
        if (interceptable == null || interceptable.invokeL(1048576, this, obj) == null) {
            this.f$0._lambda$registorUIChangeLiveDataCallBack$3$BaseFragment((Map) obj);
        }
    }
}
