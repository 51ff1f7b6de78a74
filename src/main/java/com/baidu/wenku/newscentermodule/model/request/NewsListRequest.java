/*
 * Describes one fetch of the news message list, keyed by a last-time cursor. The constructor
 * stores the cursor. buildFullParamsMap starts from the app service's common parameter map and
 * adds the app version, the cursor and the login state. buildRequestUrl joins the configured
 * server with the getmsg path. When the static $ic interceptor is set, each member first offers
 * the call to it, and an intercepted result replaces the normal body.
 */
package com.baidu.wenku.newscentermodule.model.request;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class NewsListRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Cursor sent as the last_time parameter, stored unchanged by the constructor.
     */
    public String lastTime;

    public NewsListRequest(String lastTime) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] initArgs = {lastTime};
            newInitContext.initArgs = initArgs;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            // When the interceptor sets bit 1 of the flag, it runs the constructor body itself, so
            // the lastTime assignment below is skipped.
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.lastTime = lastTime;
    }

    public Map<String, String> buildFullParamsMap() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (Map) invokeV.objValue;
        }
        // The returned map is the same object the app service handed out, with three keys added or
        // overwritten.
        Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParamsMap.put("msg_app_ver", DeviceInfoUtils.getAppVersionName(ServiceLocator.getInstance().getAppService().getAppContext()));
        commonParamsMap.put("last_time", this.lastTime);
        // Login state is encoded as "1" when logged in and "0" otherwise.
        commonParamsMap.put("is_login", ServiceLocator.getInstance().getAccountService().isLogin() ? "1" : "0");
        return commonParamsMap;
    }

    public String buildRequestUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (String) invokeV.objValue;
        }
        // The path is concatenated directly onto the server base, with no separator added.
        return ApiUrls.Urls.SERVER + "bgk/api/getmsg";
    }
}
