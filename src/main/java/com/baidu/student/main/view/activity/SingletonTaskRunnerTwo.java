package com.baidu.student.main.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

/**
 * Stateless Runnable. The private constructor leaves INSTANCE as the only object, so every caller
 * shares it.
 */
public final class SingletonTaskRunnerTwo implements Runnable {
    public static Interceptable $ic;
    public static final SingletonTaskRunnerTwo INSTANCE = new SingletonTaskRunnerTwo();
    public transient FieldHolder $fh;

    private SingletonTaskRunnerTwo() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A non-null result from the Titan hook means a patch already handled the call.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // No arguments are forwarded, because this runner holds no state.
            MainFragmentActivity._lambda$dE2bWItvunkR7_plWmLWMeOLiBk();
        }
    }
}
