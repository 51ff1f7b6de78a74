/*
 * Builds the recommendation request for one document. The URL is Urls.SERVER followed by a path
 * written in this class. The parameters are the app's common map plus type=1 and the doc id, with
 * no signature, unlike DocExtInfoRequest. Each method asks the static $ic hook first and runs its
 * own body when the hook is null or returns null.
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

public class NewViewRecommendRequest {
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;
    public String mDocId;

    public NewViewRecommendRequest(String mDocId) {
        // Titan hotfix hook: a patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[1];
            context.initArgs = os;
            os[0] = mDocId;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // Bit 1 of the flag hands construction to the patch, so mDocId stays unset by this
            // code.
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
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // Only the host part comes from configuration. The path is fixed in this method and ends
        // with a question mark.
        return Urls.SERVER + "naapi/doc/newviewrecom?";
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
        // type is always 1; doc_id is whatever the constructor received, and it replaces any
        // common entry with that key.
        commonURLParams.put("type", "1");
        commonURLParams.put("doc_id", this.mDocId);
        return commonURLParams;
    }
}
