/*
 * Produces the parameters and URL for a request carrying act=get and version=2 against the
 * server's vipVoucherPath endpoint. buildFullParamsMap starts from the app service's common
 * parameter map and adds those two keys. buildRequestUrl joins the server base with the path.
 * Neither method depends on the other, and the class holds no request data. Each returns the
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

public class DiscountInfoRequest {
    // Set by the Titan hotfix runtime to intercept calls
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public DiscountInfoRequest() {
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
        // put is called on whatever map getCommonParamsMap returns, so that map must accept puts.
        // Any act or version entry it already holds is replaced.
        Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParamsMap.put("act", "get");
        commonParamsMap.put("version", "2");
        return commonParamsMap;
    }

    public String buildRequestUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (String) invokeV.objValue;
        }
        // Plain concatenation: no separator is inserted between SERVER and vipVoucherPath.
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.vipVoucherPath;
    }
}
