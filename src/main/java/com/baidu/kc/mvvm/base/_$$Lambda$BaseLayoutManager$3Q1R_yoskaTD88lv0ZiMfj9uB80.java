/*
 * Stateless click listener shared through INSTANCE. Its private constructor makes INSTANCE the
 * only object, and each click passes just the clicked view to
 * BaseLayoutManager._lambda$3Q1R_yoskaTD88lv0ZiMfj9uB80.
 */
package com.baidu.kc.mvvm.base;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class _$$Lambda$BaseLayoutManager$3Q1R_yoskaTD88lv0ZiMfj9uB80 implements View.OnClickListener {
    public static Interceptable $ic;
    public static final _$$Lambda$BaseLayoutManager$3Q1R_yoskaTD88lv0ZiMfj9uB80 INSTANCE = new _$$Lambda$BaseLayoutManager$3Q1R_yoskaTD88lv0ZiMfj9uB80();
    public transient FieldHolder $fh;

    private _$$Lambda$BaseLayoutManager$3Q1R_yoskaTD88lv0ZiMfj9uB80() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Interceptable interceptable = $ic;
        // The static method runs unless $ic is set and invokeL returns non-null.
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            BaseLayoutManager._lambda$3Q1R_yoskaTD88lv0ZiMfj9uB80(view);
        }
    }
}
