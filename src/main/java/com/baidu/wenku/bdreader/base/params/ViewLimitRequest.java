/*
 * Builds the view-limit request. The URL is Urls.SERVER plus a fixed path, and the parameters are
 * the app's common map, with cmd=get added only when the request was created with isInit true.
 * Every method checks the static $ic hook first and returns its value when it supplies one.
 */
package com.baidu.wenku.bdreader.base.params;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class ViewLimitRequest {
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;
    /**
     * Set once by the constructor; it decides whether buildFullParamsMap adds cmd.
     */
    public boolean isInit;

    public ViewLimitRequest(boolean isInit) {
        // Titan hotfix hook: a patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[1];
            context.initArgs = os;
            os[0] = isInit;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // A set bit 1 in the flag means the patch runs the constructor body, so isInit is not
            // assigned here.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.isInit = isInit;
    }

    public String buildRequestUrl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return Urls.SERVER + "bgk/doc/viewlimit";
    }

    public Map<String, String> buildFullParamsMap() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (Map) invokeV.objValue;
            }
        }
        Map<String, String> commonURLParams = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // Example: new ViewLimitRequest(true) sends the common parameters plus cmd=get. With
        // false, only the common parameters go out, with no cmd key at all.
        if (this.isInit) {
            commonURLParams.put("cmd", "get");
        }
        return commonURLParams;
    }
}
