/*
 * Sends a single document id to the endpoint formed from Urls.SERVER and Urls.multiReportPath.
 * buildFullParamsMap adds doc_id to the app's common parameter map and returns that map. As in the
 * other request classes, each method defers to the static $ic hook when it is set and returns a
 * non-null result.
 */
package com.baidu.wenku.bdreader.base.params;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class DocIdRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String mDocId;

    public DocIdRequest(String mDocId) {
        // Titan hotfix hook: a patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[1];
            context.initArgs = os;
            os[0] = mDocId;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // When the flag has bit 1 set, the patch supplies the whole constructor body, so the
            // assignment below does not run.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.mDocId = mDocId;
    }

    public String buildRequestUrl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            // Only a non-null InterceptResult replaces the URL; a null one falls through to the
            // default path.
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return Urls.SERVER + Urls.multiReportPath;
    }

    public Map<String, String> buildFullParamsMap() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (Map) invokeV.objValue;
            }
        }
        Map<String, String> commonURLParams = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // doc_id is the only key added, and it replaces any common entry of that name.
        commonURLParams.put("doc_id", this.mDocId);
        return commonURLParams;
    }
}
