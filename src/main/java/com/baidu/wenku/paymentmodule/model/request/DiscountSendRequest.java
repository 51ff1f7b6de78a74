/*
 * Produces the parameters and URL for a request carrying act=send and version=2 against the
 * server's vipVoucherPath endpoint. It uses the same URL as DiscountInfoRequest and differs only
 * in the act value. buildFullParamsMap adds the two keys to the app service's common parameter
 * map, and buildRequestUrl joins the server base with the path. Each method returns the
 * interceptor's value instead when $ic is set and answers non-null.
 */
package com.baidu.wenku.paymentmodule.model.request;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class DiscountSendRequest {
    // Set by the Titan hotfix runtime to intercept calls
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public DiscountSendRequest() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    public Map<String, String> buildFullParamsMap() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (Map) invokeV.objValue;
        }
        // The returned common map receives the puts, so it must be mutable. Existing act or
        // version entries are overwritten.
        Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParamsMap.put("act", "send");
        commonParamsMap.put("version", "2");
        return commonParamsMap;
    }

    public String buildRequestUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (String) invokeV.objValue;
        }
        // Plain concatenation of the two configured strings, with no separator added.
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.vipVoucherPath;
    }
}
