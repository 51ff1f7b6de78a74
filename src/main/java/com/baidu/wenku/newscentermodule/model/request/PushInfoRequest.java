/*
 * Describes one page request for push activity info. The constructor stores the page number.
 * buildFullParamsMap extends the app service's common parameters with a terminal code, a fixed
 * page size and the page number. buildRequestUrl joins the configured server with the pushinfo
 * path. As in the news list request, a set static $ic interceptor may take over the constructor,
 * and a non-null result from it replaces either method's normal return value.
 */
package com.baidu.wenku.newscentermodule.model.request;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class PushInfoRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Page number sent as pn; the constructor keeps any int as given, including zero or negative
     * values.
     */
    public int pageNum;

    public PushInfoRequest(int pageNum) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] initArgs = {Integer.valueOf(pageNum)};
            newInitContext.initArgs = initArgs;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            // Bit 1 of the flag means the interceptor ran the constructor body, so pageNum is not
            // assigned here.
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.pageNum = 1;
        this.pageNum = pageNum;
    }

    public Map<String, String> buildFullParamsMap() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (Map) invokeV.objValue;
        }
        Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // terminal is fixed at "2" and rn at "10", so every page asks for ten entries.
        commonParamsMap.put("terminal", "2");
        commonParamsMap.put("rn", "10");
        // The page number is converted to text, so pageNum 3 gives pn "3".
        commonParamsMap.put("pn", this.pageNum + "");
        return commonParamsMap;
    }

    public String buildRequestUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (String) invokeV.objValue;
        }
        // The path is appended directly to the server base, with no separator added.
        return ApiUrls.Urls.SERVER + "bgk/activity/pushinfo";
    }
}
