/*
 * Describes the request for one page of the user's collected words. It holds a page number and
 * size, builds form parameters from the app's common parameter map plus pn and rn, and points at
 * the collectionlist endpoint. Callers construct it, then read getParams and buildUrl. Either
 * method returns the $ic interceptable's object value instead when that interceptable yields a
 * non-null result.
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
 * 获取收藏单词列表接口
 *
 */
public class CollectionListRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Sent as pn; no range check is made, so zero or negative values go to the server as given.
     */
    public int pageNum;
    public int pageSize;

    /**
     * When the interceptable claims construction via bit 1 of the flag, the early return leaves
     * pageNum and pageSize at 0.
     */
    public CollectionListRequest(int pageNum, int pageSize) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[2];
            context.initArgs = os;
            os[0] = pageNum;
            os[1] = pageSize;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public Map<String, String> getParams() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (Map) result.objValue;
            }
        }

        // The map comes from the app service and is written into directly, so pn and rn overwrite
        // any common entries with the same keys.
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();

        // For example, pageNum 2 and pageSize 20 give pn=2 and rn=20.
        params.put("pn", String.valueOf(pageNum));
        params.put("rn", String.valueOf(pageSize));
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
        // The path is appended to the configured server base with no separator added.
        return ApiUrls.Urls.SERVER + "naapi/recitewd/collectionlist";
    }
}
