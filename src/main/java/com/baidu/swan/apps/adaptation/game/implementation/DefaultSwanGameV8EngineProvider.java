/*
 * Provides a default V8 engine provider that creates no engine and reports no user agent unless
 * the Titan interceptor in $ic answers. createEngine passes the app name, loading policy and
 * callback on together and returns the interceptor's engine, and getUserAgent returns the
 * interceptor's string. With no interceptor, or with a null result, both return null, so a caller
 * gets no engine.
 */
package com.baidu.swan.apps.adaptation.game.implementation;

import com.baidu.searchbox.v8engine.callback.EngineCallback;
import com.baidu.swan.apps.engine.AiBaseV8Engine;
import com.baidu.swan.apps.engine.V8EngineProvider;
import com.baidu.swan.apps.engine.load.V8EngineLoadingPolicy;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class DefaultSwanGameV8EngineProvider implements V8EngineProvider {
    // Titan hotfix hook; when set, it may take over any method of this class.
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Construction hands over to the interceptor only when bit 0 of the flag from invokeUnInit is
     * set; in that case invokeInitBody runs with this object as thisArg.
     */
    public DefaultSwanGameV8EngineProvider() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    @Override
    public AiBaseV8Engine createEngine(String appName, V8EngineLoadingPolicy v8EngineLoadingPolicy, EngineCallback callback) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // The callback is only passed along and this class never calls it, so with no
            // interceptor it is never notified.
            InterceptResult result = interceptable.invokeLLL(1048576, this, appName, v8EngineLoadingPolicy, callback);
            if (result != null) {
                return (AiBaseV8Engine) result.objValue;
            }
        }
        return null;
    }

    @Override
    public String getUserAgent() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048577, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        return null;
    }
}
