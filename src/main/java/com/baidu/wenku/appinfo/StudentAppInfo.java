/*
 * Supplies the application name "wenkustudent" through AppNameProvider; AppInfoHolder hands out a
 * single shared instance of this class.
 */
package com.baidu.wenku.appinfo;

import com.baidu.common.config.AppNameProvider;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class StudentAppInfo implements AppNameProvider {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public StudentAppInfo() {
        // Titan hotfix hook: a patch may replace the constructor body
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

    @Override // com.baidu.common.config.AppNameProvider
    public String getAppName() {
        Interceptable interceptable = $ic;
        // When the interceptor is set and returns a result, that result's objValue is the name;
        // otherwise the literal below is used.
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // LogAppInfo returns the same literal for log uploads. The two are separate, so both must
        // change together to keep the names alike.
        return "wenkustudent";
    }
}
