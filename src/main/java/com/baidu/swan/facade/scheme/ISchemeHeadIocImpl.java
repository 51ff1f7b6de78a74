/*
 * Supplies the scheme head for united scheme handling by reading it from the SwanAppRuntime config
 * on each call. The Titan interceptor in $ic can replace the value.
 */
package com.baidu.swan.facade.scheme;

import com.baidu.searchbox.unitedscheme.ioc.ISchemeHeadIoc;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * 小程序Scheme 默认的头部
 */
public class ISchemeHeadIocImpl implements ISchemeHeadIoc {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public ISchemeHeadIocImpl() {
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
    public String getSchemeHead() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null result's objValue is returned as the head; a null result falls through to
            // the config.
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // Nothing is cached, so a change in the runtime config shows up on the next call.
        return SwanAppRuntime.getConfig().getSchemeHeader();
    }
}
