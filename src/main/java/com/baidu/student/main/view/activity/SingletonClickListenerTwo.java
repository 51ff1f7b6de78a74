/*
 * Another single-instance click listener; it differs from its sibling listeners only in which
 * static MainFragmentActivity method receives the clicked View.
 */
package com.baidu.student.main.view.activity;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class SingletonClickListenerTwo implements View.OnClickListener {
    public static Interceptable $ic;
    /**
     * Created eagerly during class initialization; since it holds no state, it can be attached to
     * any number of views at once.
     */
    public static final SingletonClickListenerTwo INSTANCE = new SingletonClickListenerTwo();
    public transient FieldHolder $fh;

    private SingletonClickListenerTwo() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A non-null result from the Titan hook means a patch already handled the call.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            MainFragmentActivity._lambda$dJHOwE8FcBdXq_bH1H0EICpMEQI(view);
        }
    }
}
