/*
 * Builds the two parts of a sync request: a parameter map made of the app service's common
 * parameters plus a fixed "_services" entry, and a URL joined from the server base and sync path
 * constants. Each method first hands the call to the static interceptor $ic and returns its result
 * when one comes back. Otherwise the local body runs. The class keeps no state, so the methods can
 * be called in any order.
 */
package com.baidu.wenku.adscomponent.business.request;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class AdRequestBuilder {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * When $ic is set and bit 1 of the flag is on after invokeUnInit, the construction body goes
     * to the interceptor through invokeInitBody. Otherwise there is nothing further to initialise.
     */
    public AdRequestBuilder() {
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
        // The map returned by buildCommonParamsMap(false) is the one written to and returned, so
        // callers get that same map with "_services" added.
        Map<String, String> params = ServiceLocator.getInstance().getAppService().buildCommonParamsMap(false);
        params.put("_services", "ucenterconf");
        return params;
    }

    public String buildRequestUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (String) invokeV.objValue;
        }
        // Plain concatenation adds no separator, so the result is exactly SERVER followed directly
        // by syncNaPath.
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.syncNaPath;
    }
}
