/*
 * Click listener that keeps the PageStateView.ClickListener passed to its constructor and, on each
 * click, hands it with the clicked view to a static PageStateView method, unless the Titan
 * interceptor in $ic takes the call.
 */
package com.baidu.kc.mvvm.widget;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class _$$Lambda$PageStateView$LG6OAkFg5Fd8AiijBpyPn_dIgwA implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final PageStateView.ClickListener f$0;

    public _$$Lambda$PageStateView$LG6OAkFg5Fd8AiijBpyPn_dIgwA(PageStateView.ClickListener clickListener) {
        this.f$0 = clickListener;
    }

    @Override
    public final void onClick(View view) {
        // A Titan hotfix interceptor may take over this call.
        Interceptable interceptable = $ic;
        // invokeL also receives the clicked view, and only a null return lets the click reach
        // PageStateView.
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            PageStateView._lambda$LG6OAkFg5Fd8AiijBpyPn_dIgwA(this.f$0, view);
        }
    }
}
