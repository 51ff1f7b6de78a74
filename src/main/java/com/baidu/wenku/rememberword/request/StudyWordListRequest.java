/*
 * Describes the request for the words to study under one of the user's plans, sending myPlanId
 * with the app's common parameters to the studywordlist endpoint. Construction stores the id, and
 * getParams and buildUrl then read it. Each returns the static $ic interceptable's object value
 * instead when that result is non-null.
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

public class StudyWordListRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Stored as given; a null id is not rejected here.
     */
    public String myPlanId;

    public StudyWordListRequest(String myPlanId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = myPlanId;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.myPlanId = myPlanId;
    }
    public Map<String, String> getParams() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (Map) result.objValue;
            }
        }
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();

        // Put without conversion, so a null myPlanId becomes a null map value, with whatever
        // effect the map returned by the app service gives that.
        params.put("myPlanId", myPlanId);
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
        // Appended directly to the configured server base.
        return ApiUrls.Urls.SERVER + "naapi/recitewd/studywordlist";
    }
}
