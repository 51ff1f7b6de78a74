/*
 * Describes one request for feedback configuration. buildUrl joins the server base with the
 * feedback-config path, and buildMap takes the app's common parameter map and adds the requested
 * type. Each method first offers the call to the static $ic interceptor and runs its own body only
 * when $ic is null or returns no result.
 */
package com.baidu.wenku.findanswer.feedback.action;

import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class GetClassConfigAction {
    public static Interceptable $ic;
    public int type;

    public GetClassConfigAction(int type) {
        this.type = type;
    }

    public String buildUrl() {
        InterceptResult invokeV;
        String str;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) {
            str = ApiUrls.Urls.SERVER + ApiUrls.Urls.feedbackConfPath;
            return str;
        }
        str = (String) invokeV.objValue;
        return str;
    }

    public Map<String, String> buildMap() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) {
            Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
            // The type is sent as its decimal string, so 3 becomes "3", and Map.put replaces any
            // "type" already in the common map.
            commonParamsMap.put("type", String.valueOf(this.type));
            return commonParamsMap;
        }
        return (Map) invokeV.objValue;
    }
}
