/*
 * Answers whether a click comes less than one second after the last accepted click, keeping that
 * time in a static field shared by all callers; a hook result, when present, answers instead.
 */
package com.baidu.student.base.helper;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class DoubleClickGuard {
    public static Interceptable $ic;
    public static long lastClickTime;
    public transient FieldHolder $fh;

    public static boolean isFastDoubleClick() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65536, null);
            if (result != null) {
                return result.booleanValue;
            }
        }
        long current = System.currentTimeMillis();
        long delta = current - lastClickTime;
        // Rejected clicks leave the stamp unchanged: accepted at 5000 ms, clicks at 5600 and 5900
        // are both rejected, and one at 6000 passes; a zero or negative delta counts as a fresh
        // click.
        if (0 < delta && delta < 1000) {
            return true;
        }
        lastClickTime = current;
        return false;
    }
}
