/*
 * Builds a paged browse request of type merge against ApiUrls2.browseRequestUrl.
 * buildFullParamsMap adds the doc id and page number to the app's common parameters with a fixed
 * page size of 50. The static $ic hook may supply any method's result in place of its body.
 */
package com.baidu.wenku.bdreader.base.params;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class MergeDocRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String mDocId;
    public int pageNo;

    public MergeDocRequest(String mDocId, int pageNo) {
        // Titan hotfix hook: a patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[2];
            context.initArgs = os;
            os[0] = mDocId;
            os[1] = pageNo;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // With bit 1 set in the flag, the patch runs construction, and neither mDocId nor
            // pageNo is assigned below.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.mDocId = mDocId;
        this.pageNo = pageNo;
    }

    public String buildRequestUrl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return ApiUrls2.browseRequestUrl;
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
        // type is always merge, which sets these requests apart from others sent to the same URL
        // with different type values.
        commonURLParams.put("type", "merge");
        commonURLParams.put("doc_id", this.mDocId);
        commonURLParams.put("pn", String.valueOf(this.pageNo));
        // The page size is fixed at 50 and not taken from the instance. For example, pageNo 3
        // sends pn=3 and rn=50.
        commonURLParams.put("rn", String.valueOf(50));
        return commonURLParams;
    }
}
