/*
 * Turns an AnswerQuery plus paging values into the answer-search URL and request parameters. The
 * constructor stores the query and the page values, and buildMap reads them back. It adds the
 * optional keys only when they are present and always adds the filter and paging keys. The static
 * $ic interceptor may supply either builder's result instead.
 */
package com.baidu.wenku.findanswer.base.data.search;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.findanswer.base.data.search.model.AnswerQuery;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class SearchAnswerRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Must be non-null by the time buildMap runs, since buildMap dereferences it for every key.
     */
    public AnswerQuery params;
    public int pageNum;
    public int pageSize;

    public SearchAnswerRequest(AnswerQuery answerQuery, int pageNum, int pageSize) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook: a patch may replace the constructor body
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[3];
            initContext.initArgs = initArgs;
            initArgs[0] = answerQuery;
            initArgs[1] = pageNum;
            initArgs[2] = pageSize;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.params = answerQuery;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public String buildUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) ? Urls.SERVER + Urls.answerSearchPath : (String) invokeV.objValue;
    }

    public Map<String, String> buildMap() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (Map) invokeV.objValue;
        }
        Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // query and isbn are left out entirely when null or empty, so the server gets only the
        // search terms actually given.
        if (!TextUtils.isEmpty(this.params.getQuery())) {
            commonParamsMap.put("query", this.params.getQuery());
        }
        if (!TextUtils.isEmpty(this.params.getIsbn())) {
            commonParamsMap.put("isbn", this.params.getIsbn());
        }
        // The filter keys are always put, even when a getter returns null or an empty string;
        // subject is sent as course and volume as version_pr.
        commonParamsMap.put("grade", this.params.getGrade());
        commonParamsMap.put("course", this.params.getSubject());
        commonParamsMap.put("version", this.params.getVersion());
        commonParamsMap.put("version_pr", this.params.getVolume());
        // Paging values go out as decimal strings, e.g. pageNum 2 and pageSize 20 give pn=2 and
        // rn=20.
        commonParamsMap.put("pn", "" + this.pageNum);
        commonParamsMap.put("rn", "" + this.pageSize);
        return commonParamsMap;
    }
}
