/*
 * Static reflection helper that looks up a Method on a target object by name and parameter types.
 * It goes to a Titan interceptor first and otherwise to the protection SDK's dispatcher, casting
 * the result to Method.
 */
package com.baidu.android.pushservice.ach.reflect;

import com.baidu.protect.sdk.A9eda2cb652d232570ea9038b95897db015ec0993;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public ReflectUtils() {
    }

    /**
     * Declares checked lookup and invocation exceptions that callers must catch or rethrow. The
     * varargs parameter types arrive as one array, and null is passed as the receiver because the
     * method is static.
     */
    public static Method findMethod(Object target, String name, Class<?>... parameterTypes) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        InterceptResult invokeLLL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeLLL = interceptable.invokeLLL(65536, null, target, name, parameterTypes)) == null) ? (Method) A9eda2cb652d232570ea9038b95897db015ec0993.l(-16000, null, target, name, parameterTypes) : (Method) invokeLLL.objValue;
    }
}
