/*
 * Describes the request for the plans within one plan group. The group is identified by an int id,
 * sent as planGroupId alongside the app's common parameters, against the planlist endpoint.
 * getParams and buildUrl each defer to the static $ic interceptable first and use its object value
 * when it is non-null.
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

public class PlanListRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * The group id; it stays at 0 if the interceptable takes over construction.
     */
    public int planGroupId;
    public PlanListRequest(int id) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = id;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.planGroupId = id;
    }

    public Map<String, String> getParams() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (Map) result.objValue;
            }
        }
        // The common map is written into directly, so the planGroupId entry replaces any existing
        // one with that key.
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();

        // Concatenating with an empty string turns the int into its decimal text; for example, 12
        // becomes "12", and negatives keep their minus sign.
        params.put("planGroupId", "" + planGroupId);
        return params;
    }

    public String buildUrl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048577, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        return ApiUrls.Urls.SERVER + "naapi/recitewd/planlist";
    }

}
