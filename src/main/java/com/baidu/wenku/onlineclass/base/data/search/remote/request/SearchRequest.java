/*
 * Turns a SearchParams plus a page number and page size into the URL and form map of an answer
 * search POST. The constructor only stores its inputs. buildUrl and buildMap read those inputs
 * when called, so both can be used in any order after construction.
 */
package com.baidu.wenku.onlineclass.base.data.search.remote.request;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.onlineclass.base.data.request.SearchParams;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * Builds the URL and form parameters of an answer search request.
 */
public class SearchRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public int pageNo;
    public SearchParams params;
    public int pageSize;

    public SearchRequest(SearchParams params, int pageNo, int pageSize) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[3];
            context.initArgs = initArgs;
            initArgs[0] = params;
            initArgs[1] = pageNo;
            initArgs[2] = pageSize;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.params = params;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String buildUrl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // The URL is the server base joined directly to the answer search path from ApiUrls, with
        // no separator added here.
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.answerSearchPath;
    }

    public Map<String, String> buildMap() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (Map) invokeV.objValue;
            }
        }
        // Starts from the app's common parameter map and adds the search fields to that map, so
        // the result carries both.
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // Keyword and ISBN are added only when non-empty, so a null or "" value leaves the key out
        // instead of sending an empty query.
        if (!TextUtils.isEmpty(this.params.getKeyword())) {
            params.put("query", this.params.getKeyword());
        }
        if (!TextUtils.isEmpty(this.params.getIsbn())) {
            params.put("isbn", this.params.getIsbn());
        }
        // content_type is fixed at "1". Grade and subject are put every time, go out as platform
        // and course, and hold "0" unless the builder set them.
        params.put("content_type", "1");
        params.put("platform", this.params.getGrade());
        params.put("course", this.params.getSubject());
        // Paging goes out as decimal strings, e.g. pageNo 2 and pageSize 20 give pn "2" and rn
        // "20".
        params.put("pn", "" + this.pageNo);
        params.put("rn", "" + this.pageSize);
        return params;
    }
}
