/*
 * Builds a paged request for one document. buildFullParamsMap adds the doc id, page number and
 * page size to the app's common parameter map under the keys doc_id, pn and rn. buildRequestUrl
 * returns the fixed page endpoint from ApiUrls2. The constructor and both methods first ask the
 * static $ic interceptor, whose result, when present, replaces the normal one.
 */
package com.baidu.wenku.pptdownload.model;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class PPTPageRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String mDocId;
    public String pageNumber;
    public String pageSize;

    public PPTPageRequest(String docId, String pageNumber, String pageSize) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            // The three constructor arguments are passed in declaration order through initArgs so
            // the interceptor can read them.
            Object[] os = new Object[3];
            context.initArgs = os;
            os[0] = docId;
            os[1] = pageNumber;
            os[2] = pageSize;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // These defaults are overwritten at once by the arguments, so a null argument leaves its
        // field null rather than defaulted.
        this.mDocId = "";
        this.pageNumber = "1";
        this.pageSize = "10";
        this.mDocId = docId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    /**
     * Puts three entries into the map from getCommonParamsMap and returns that same map, replacing
     * any existing doc_id, pn or rn; e.g. docId "abc", page "2", size "10" adds doc_id=abc, pn=2,
     * rn=10.
     */
    public Map<String, String> buildFullParamsMap() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            // Only a non-null result short-circuits; null falls through to the normal build.
            if (result != null) {
                return (Map) result.objValue;
            }
        }
        Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParamsMap.put("doc_id", this.mDocId);
        commonParamsMap.put("pn", this.pageNumber);
        commonParamsMap.put("rn", this.pageSize);
        return commonParamsMap;
    }

    public String buildRequestUrl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048577, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // The instance fields are not used here, so the paging values reach the server only
        // through the params map.
        return ApiUrls2.pptPageUrl;
    }
}
