/*
 * Runnable that captures a View and a PageStateView when built and, on each run, passes them to a
 * static PageStateView method, unless the Titan interceptor in $ic handles the run.
 */
package com.baidu.kc.mvvm.widget;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class _$$Lambda$PageStateView$uNy_SRi6UgckteqzToSXcZrqebA implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final View f$0;
    public final PageStateView f$1;

    public _$$Lambda$PageStateView$uNy_SRi6UgckteqzToSXcZrqebA(View view, PageStateView pageStateView) {
        this.f$0 = view;
        this.f$1 = pageStateView;
    }

    @Override
    public final void run() {
        // A Titan hotfix interceptor may take over this call.
        Interceptable interceptable = $ic;
        // With $ic unset, the forward always happens; with it set, it happens only if invokeV
        // returns null.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            PageStateView._lambda$uNy_SRi6UgckteqzToSXcZrqebA(this.f$0, this.f$1);
        }
    }
}
