/*
 * Adapts a BooleanCallback to MainFragmentActivity: each callBack hands the bound activity and the
 * received flag to a static method on that activity, unless the Titan hook returns a result first.
 */
package com.baidu.student.main.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.listener.BooleanCallback;

public final class ActivityBooleanCallback implements BooleanCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * The activity is captured at construction and is final, so every callback targets the same
     * instance.
     */
    public final MainFragmentActivity f$0;

    public ActivityBooleanCallback(MainFragmentActivity activity) {
        this.f$0 = activity;
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.BooleanCallback
    public final void callBack(boolean z) {
        // A non-null result from the Titan hook means a patch already handled the call.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048576, this, z) == null) {
            MainFragmentActivity._lambda$X308hYZgfr08lmfuM5INDevN8S4(this.f$0, z);
        }
    }
}
