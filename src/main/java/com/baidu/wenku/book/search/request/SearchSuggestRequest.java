/*
 * Supplies the URL and query parameters for the search-suggestion request for the keyword given to
 * the constructor. The URL is ApiUrls.Urls.SERVER followed by a fixed suggestion path, and the
 * parameters are the app's common map with the keyword under query. Each method gives way to the
 * static Interceptable $ic when it returns a result.
 */
package com.baidu.wenku.book.search.request;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class SearchSuggestRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String mkey;

    /**
     * The keyword is stored as given, including null; when the interceptor takes the init body,
     * mkey is left unset.
     */
    public SearchSuggestRequest(String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            Object[] initArgs = {str};
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = initArgs;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int bodyFlag = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.mkey = str;
    }

    /**
     * Concatenated on each call, so the server part is read fresh every time.
     */
    public String buildRequestUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) {
            return ApiUrls.Urls.SERVER + "nabookpro/searchsug?";
        }
        return (String) invokeV.objValue;
    }

    /**
     * Adds query only when mkey is neither null nor empty, so an empty keyword sends just the
     * common parameters. The entry goes into the map that getCommonParamsMap returns, and that
     * same map is returned.
     */
    public Map<String, String> buildFullParamsMap() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) {
            Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
            if (!TextUtils.isEmpty(this.mkey)) {
                commonParamsMap.put("query", this.mkey);
            }
            return commonParamsMap;
        }
        return (Map) invokeV.objValue;
    }
}
