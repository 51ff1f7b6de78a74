package com.baidu.student.main.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

/**
 * Stateless Runnable. The private constructor leaves INSTANCE as the only object, so every caller
 * shares it.
 */
public final class SingletonTaskRunner implements Runnable {
    public static Interceptable $ic;
    public static final SingletonTaskRunner INSTANCE = new SingletonTaskRunner();
    public transient FieldHolder $fh;

    private SingletonTaskRunner() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A non-null result from the Titan hook means a patch already handled the call.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // No arguments are forwarded, because this runner holds no state.
            MainFragmentActivity$5._lambda$FxcTd9tAYSPWsHot4RnQsB3Wgpw();
        }
    }
}
