/*
 * Runs MainTabFragment's static _lambda$RzwL3_q01JU47_4JbiBpBSLtQwo on the stored fragment each
 * time this Runnable is run, for example when it is posted to a handler.
 */
package com.baidu.student.main.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class MainTabFragmentRunnable implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final MainTabFragment f$0;

    public MainTabFragmentRunnable(MainTabFragment mainTabFragment) {
        this.f$0 = mainTabFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Interceptable interceptable = $ic;
        // invokeV receives only this; with no $ic, or a null result from it, the lambda runs.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            MainTabFragment._lambda$RzwL3_q01JU47_4JbiBpBSLtQwo(this.f$0);
            return;
        }
    }
}
