/*
 * Builds a paged request for the newHotListPath endpoint. The constructor stores the page number,
 * page size and study stage, and buildMap adds them to the common parameters as pn, rn and
 * study_stage. The class does not extend BaseFavoriteRequest, so no content_type is ever added and
 * there is no registerSection step.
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

public class FavoriteListRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public int pageNum;
    public int pageSize;
    public String studyStage;

    public FavoriteListRequest(int pageNum, int pageSize, String studyStage) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{Integer.valueOf(pageNum), Integer.valueOf(pageSize), studyStage};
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
        this.studyStage = studyStage;
    }

    public String buildUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (String) invokeV.objValue;
        }
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.newHotListPath;
    }

    public Map<String, String> buildMap() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (Map) invokeV.objValue;
        }
        Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // Concatenating with "" turns the ints into decimal strings: page 2 of size 20 gives pn
        // "2" and rn "20". No range check is made on either value.
        commonParamsMap.put("pn", "" + this.pageNum);
        commonParamsMap.put("rn", "" + this.pageSize);
        // studyStage is passed exactly as given to the constructor, with no null or empty check.
        commonParamsMap.put("study_stage", this.studyStage);
        return commonParamsMap;
    }
}
