/*
 * Supplies the parts of a share-note request: the URL, built from the server base and the share
 * path in ApiUrls, and the app's common parameter map from ServiceLocator. No state is kept, so
 * the two builders can be called in any order, and the static $ic hook may replace either result.
 */
package com.baidu.student.passnote.main.list;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class PassNoteCommonRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public PassNoteCommonRequest() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int ignoredFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    public String buildUrl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // The base and path are joined by plain concatenation, with no separator added between
        // them.
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.stNoteSharePath;
    }

    public Map<String, String> buildMap() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (Map) invokeV.objValue;
            }
        }
        // Returns the common map exactly as getCommonParamsMap gives it, adding no
        // request-specific keys, unlike PassNoteListRequest, which adds paging keys.
        return ServiceLocator.getInstance().getAppService().getCommonParamsMap();
    }
}
