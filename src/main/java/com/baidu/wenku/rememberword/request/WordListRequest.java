/*
 * Describes the request for one page of words in a plan, sending planId, pn and rn with the app's
 * common parameters to the wordlist endpoint. Unlike UpdatePlanRequest, the plan id here is an
 * int. Construction stores the three values, getParams converts them to text and buildUrl supplies
 * the address. Each method returns the static $ic interceptable's object value instead when that
 * is non-null.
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

public class WordListRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public int planId;
    /**
     * Page number, sent as pn; mRn is the page size, sent as rn.
     */
    public int mPn;
    public int mRn;

    /**
     * If the interceptable claims construction, planId, mPn and mRn all stay 0.
     */
    public WordListRequest(int planId, int pageNum, int pageSize) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[3];
            context.initArgs = os;
            os[0] = planId;
            os[1] = pageNum;
            os[2] = pageSize;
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
        this.mPn = pageNum;
        this.mRn = pageSize;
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

        // For planId 7, page 1 and size 30, the map gains planId=7, pn=1 and rn=30, replacing any
        // common entries that use those keys.
        params.put("planId", String.valueOf(planId));
        params.put("pn", String.valueOf(mPn));
        params.put("rn", String.valueOf(mRn));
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
        return ApiUrls.Urls.SERVER + "naapi/recitewd/wordlist";
    }
}
