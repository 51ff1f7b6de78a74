/*
 * Supplies the URL and parameters for a request to the server's bgk/task/logintask endpoint. Each
 * method first asks the static interceptor $ic, if a patch has installed one, and returns its
 * result when it is non-null; otherwise it falls back to the built-in behavior. The class keeps no
 * state of its own, so the two methods can be called in any order.
 */
package com.baidu.wenku.uniformcomponent.model.taskcenter.request;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class TaskAwardRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public Map<String, String> getCommonParams() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048576, this) : null;
        // The parameters are the app service's common map as returned, with no request-specific
        // key added.
        return invokeV != null ? (Map) invokeV.objValue : ServiceLocator.getInstance().getAppService().getCommonParamsMap();
    }

    public String buildUrl() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048577, this) : null;
        return invokeV != null ? (String) invokeV.objValue : ApiUrls.Urls.SERVER + "bgk/task/logintask";
    }

    public TaskAwardRequest() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // If the interceptor's pre-init call sets bit 1 in the flag, the interceptor gets this
            // instance and runs the constructor body itself.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }
}
