/*
 * Wraps a text query as a form post to the knowledge query endpoint: buildRequestUrl supplies the
 * URL and buildFullParamsMap adds the text to the app's common parameters.
 */
package com.baidu.wenku.newscanmodule.knowledgepic.recognition.request;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class KnowledgeTextRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * This is the query text exactly as passed to the constructor, including null.
     */
    public String str;

    public KnowledgeTextRequest(String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {str};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.str = str;
    }

    public String buildRequestUrl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // This is the fixed endpoint from the shared URL configuration, and the request adds
        // nothing to it.
        return ApiUrls2.knowledgeQueryUrl;
    }

    public Map<String, String> buildFullParamsMap() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (Map) invokeV.objValue;
            }
        }
        Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // The text is put as query_str alongside the common parameters, with no encoding or null
        // check here.
        commonParamsMap.put("query_str", this.str);
        return commonParamsMap;
    }
}
