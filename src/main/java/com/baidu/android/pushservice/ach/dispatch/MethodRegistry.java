/*
 * Static-only holder of two reflective Method slots and a String-to-String lookup. Each lookup is
 * answered by the interceptor $ic when it gives a result, and otherwise by a numbered runtime
 * call. The static initializer is the only code here that can install $ic, so any interceptor is
 * in place before the first lookup runs.
 */
package com.baidu.android.pushservice.ach.dispatch;

import com.baidu.protect.sdk.A9eda2cb652d232570ea9038b95897db015ec0993;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.lang.reflect.Method;

/**
 * Method bodies are executed by the protection runtime; Titan interceptors may replace them.
 */
public class MethodRegistry {
    /**
     * The getters in this class return what the interceptor or runtime yields and never read these
     * two fields directly.
     */
    public static Method firstMethod;
    public static Method secondMethod;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        // At class load, the class-init interceptor storage is asked for a result under a fixed id
        // and type descriptor. A non-null interceptor from it becomes $ic for every static method
        // below.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-862383119, "Lcom/baidu/android/pushservice/ach/c/a;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Flag bit 1 asks for a follow-up call with the same id and descriptor, made after
                // $ic has been recorded.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-862383119, "Lcom/baidu/android/pushservice/ach/c/a;");
                }
            }
        }
    }

    /**
     * Takes a String and returns a String. A non-null interceptor result returns its objValue even
     * when that is null, and a non-String value fails the cast.
     */
    public static String findMethod(String api) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65537, null, api);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        return (String) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15902, null, (Object) api);
    }

    /**
     * Takes no arguments, so the interceptor is asked with invokeV and the runtime gets null in
     * place of arguments.
     */
    public static Method getFirstMethod() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65538, null);
            if (result != null) {
                return (Method) result.objValue;
            }
        }
        return (Method) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15901, null, null);
    }

    /**
     * Same pattern as getFirstMethod; the two getters differ only in their ids.
     */
    public static Method getSecondMethod() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65539, null);
            if (result != null) {
                return (Method) result.objValue;
            }
        }
        return (Method) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15904, null, null);
    }
}
