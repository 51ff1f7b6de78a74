/*
 * Offers two static reporting entry points that do nothing on their own; any work they do happens
 * inside the hook, which handles them when installed.
 */
package com.baidu.student.base.helper.stat;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public class StatsReporter {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public static void reportAppStart() {
        Interceptable interceptable = $ic;
        // Both outcomes end the method, so the hook call is the only place anything can happen.
        if (interceptable == null || interceptable.invokeV(65536, null) == null) {
            return;
        }
    }

    public static void reportAppStop() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65537, null) == null) {
            return;
        }
    }
}
