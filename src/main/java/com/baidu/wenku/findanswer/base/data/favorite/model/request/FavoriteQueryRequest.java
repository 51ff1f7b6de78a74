/*
 * Builds a paged request for the recAnswerPath endpoint, with the same fields and parameter logic
 * as the page request. The page number and size go out as pn and rn on top of the common
 * parameters. A section tag stored by registerSection adds content_type "1" only when it equals
 * "wangke". buildMap reads studyStage at call time, so registerSection must come first to have any
 * effect.
 */
package com.baidu.wenku.findanswer.base.data.favorite.model.request;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class FavoriteQueryRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public int pageNum;
    public int pageSize;
    /**
     * Null until registerSection runs; each later tag replaces the one before it.
     */
    public String studyStage;

    public FavoriteQueryRequest(int pageNum, int pageSize) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{Integer.valueOf(pageNum), Integer.valueOf(pageSize)};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public void registerSection(String tag) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, tag) == null) {
            this.studyStage = tag;
        }
    }

    public String buildUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (String) invokeV.objValue;
        }
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.recAnswerPath;
    }

    public Map<String, String> buildMap() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (Map) invokeV.objValue;
        }
        Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // Page values are sent as decimal strings: pageNum 1 and pageSize 10 give pn "1" and rn
        // "10".
        commonParamsMap.put("pn", "" + this.pageNum);
        commonParamsMap.put("rn", "" + this.pageSize);
        // Calling equals on the literal keeps a null tag from throwing; in that case content_type
        // is simply left out.
        if ("wangke".equals(this.studyStage)) {
            commonParamsMap.put("content_type", "1");
        }
        return commonParamsMap;
    }
}
