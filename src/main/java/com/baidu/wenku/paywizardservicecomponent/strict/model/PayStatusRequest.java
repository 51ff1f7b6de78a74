/*
 * Builds the URL and parameters for checking the state of one trade by its id. A caller creates it
 * with the trade id, then uses buildRequestUrl and buildFullParamsMap to form the request.
 */
package com.baidu.wenku.paywizardservicecomponent.strict.model;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class PayStatusRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String tradeId;

    public PayStatusRequest(String tradeId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[1];
            context.initArgs = args;
            args[0] = tradeId;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // This assignment is skipped when the interceptor took over construction, which leaves
        // tradeId null.
        this.tradeId = tradeId;
    }

    public Map<String, String> buildFullParamsMap() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // A non-null interceptor result is returned in place of the built map.
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (Map) invokeV.objValue;
        }
        // The returned map is the same object the app service hands back, with trade_id added on
        // top of its common parameters.
        Map map = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        map.put("trade_id", this.tradeId);
        return map;
    }

    public String buildRequestUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (String) invokeV.objValue;
        }
        // The two constants are joined by plain concatenation with no separator added, so SERVER
        // and payCheckPath must already form a valid URL together.
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.payCheckPath;
    }
}
