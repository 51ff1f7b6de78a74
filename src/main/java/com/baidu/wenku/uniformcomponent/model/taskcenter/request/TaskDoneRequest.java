/*
 * Builds the URL and parameter map for reporting a finished task to the server's bgk/task/done
 * endpoint. buildParams adds the task id to the app's common parameters, and buildUrl joins the
 * server base with the endpoint path. Both methods defer to the patch interceptor $ic when it
 * returns a non-null result, and they share no state.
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

public class TaskDoneRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public Map<String, String> buildParams(int taskId) {
        Interceptable interceptable = $ic;
        InterceptResult invokeI = interceptable != null ? interceptable.invokeI(1048577, this, taskId) : null;
        if (invokeI != null) {
            return (Map) invokeI.objValue;
        }
        // taskId is put into the map the app service returned, so the caller gets the common keys
        // plus the id as a string; for example, taskId 42 adds "taskId" -> "42", replacing any
        // earlier taskId entry.
        Map commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParamsMap.put("taskId", String.valueOf(taskId));
        return commonParamsMap;
    }

    public String buildUrl() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048576, this) : null;
        // The endpoint path is appended directly, so ApiUrls.Urls.SERVER must already end with a
        // slash.
        return invokeV != null ? (String) invokeV.objValue : ApiUrls.Urls.SERVER + "bgk/task/done";
    }

    public TaskDoneRequest() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // When the interceptor sets bit 1 of the flag, it receives this instance and runs the
            // init body in place of the default one.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }
}
