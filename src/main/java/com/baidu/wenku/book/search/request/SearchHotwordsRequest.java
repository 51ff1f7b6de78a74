/*
 * Supplies the URL and query parameters for the hot-words request. The URL joins
 * ApiUrls.Urls.SERVER with getFormPath, and the parameters are the app's common map with an id
 * entry added. Both methods give way to the static Interceptable $ic when it returns a result.
 */
package com.baidu.wenku.book.search.request;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class SearchHotwordsRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public SearchHotwordsRequest() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int bodyFlag = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }

    /**
     * Built on each call by plain concatenation, so it reflects whatever the two ApiUrls values
     * hold at the time of the call.
     */
    public String buildRequestUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) {
            return ApiUrls.Urls.SERVER + ApiUrls.Urls.getFormPath;
        }
        return (String) invokeV.objValue;
    }

    /**
     * Puts the id entry into the map that getCommonParamsMap returns and then returns that same
     * map. A null map comes back as null, with no entry added.
     */
    public Map<String, String> buildFullParamsMap() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) {
            Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
            if (commonParamsMap != null) {
                commonParamsMap.put("id", "st_book_search_hotwords");
            }
            return commonParamsMap;
        }
        return (Map) invokeV.objValue;
    }
}
