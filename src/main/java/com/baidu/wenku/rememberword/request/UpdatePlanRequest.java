/*
 * Describes the request that changes a study plan. It carries planId, myPlanId, an act code, a
 * speed string and a sort value, and getParams adds them to the app's common parameters under
 * planId, myPlanId, act, speed and sort for the update endpoint. Each method first lets the static
 * $ic interceptable answer and uses its object value when non-null.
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

/**
 * 修改学习计划api
 *
 */
public class UpdatePlanRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public String planId;
    public String myPlanId;
    /**
     * Sent as decimal text; the code passes it through without interpreting particular values.
     */
    public int act;
    /**
     * Kept as a string and sent unchanged, including when it is null.
     */
    public String speed;
    /**
     * Taken from the constructor's sort argument and sent under the key sort.
     */
    public int mSort;

    /**
     * All five arguments go into the interceptable's argument array in parameter order. If the
     * interceptable claims construction, every field stays at its default of null or 0.
     */
    public UpdatePlanRequest(String planId,String myPlanId, int act,String speed,int sort) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[5];
            context.initArgs = os;
            os[0] = planId;
            os[1] = myPlanId;
            os[2] = act;
            os[3] = speed;
            os[4] = sort;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.planId = planId;
        this.myPlanId = myPlanId;
        this.act = act;
        this.speed = speed;
        this.mSort = sort;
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

        params.put("planId", planId);
        params.put("myPlanId",myPlanId);
        // Appending an empty string converts the ints; for example, act 1 and mSort 3 become "1"
        // and "3".
        params.put("act", act + "");
        params.put("speed", speed);
        params.put("sort", mSort + "");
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
        return ApiUrls.Urls.SERVER + "naapi/recitewd/update";
    }
}
