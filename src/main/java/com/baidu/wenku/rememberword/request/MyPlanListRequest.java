/*
 * Describes the request for the current user's study-plan list. It carries no fields, so getParams
 * returns the app's common parameter map as is and buildUrl returns the myplanlist endpoint under
 * the configured server. Both methods first let the static $ic interceptable answer, using its
 * object value when the result is non-null.
 */
package com.baidu.wenku.rememberword.request;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 背单词用户的学习计划列表接口
 *
 */
public class MyPlanListRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Nothing needs initialising; the interceptable branch only matters when it claims
     * construction.
     */
    public MyPlanListRequest() {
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

    public Map<String, String> getParams() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (Map) result.objValue;
            }
        }

        // No extra keys are added, so the request's parameters are exactly the common ones.
        return ServiceLocator.getInstance().getAppService().getCommonParamsMap();
    }

    public String buildUrl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048577, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // Joined directly to the server base, with no separator added.
        return ApiUrls.Urls.SERVER + "naapi/recitewd/myplanlist";
    }
}
