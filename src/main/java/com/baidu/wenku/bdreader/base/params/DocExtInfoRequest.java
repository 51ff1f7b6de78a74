/*
 * Builds a document info request. The endpoint is Urls.SERVER plus Urls.docBriefInfoPath. The
 * parameters are the app's common map with two fixed flags, the doc id and a signature.
 * buildFullParamsMap calls getSign, which runs MD5 over the strrev result of mDocId joined to a
 * fixed salt. Each method lets the static $ic hook answer first and falls back to its own body
 * when the hook is null or returns null.
 */
package com.baidu.wenku.bdreader.base.params;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls;
import component.toolkit.utils.encrypt.MD5;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class DocExtInfoRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String mDocId;

    public DocExtInfoRequest(String mDocId) {
        // Titan hotfix hook: a patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[1];
            context.initArgs = os;
            os[0] = mDocId;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // Bit 1 of the flag means the patch has built the object, so mDocId is not assigned
            // here.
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
        return Urls.SERVER + Urls.docBriefInfoPath;
    }

    public Map<String, String> buildFullParamsMap() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (Map) invokeV.objValue;
            }
        }
        // The extra keys go into the map this call returns, and that same map goes back to the
        // caller. Any common entry with the same key is replaced.
        Map<String, String> commonURLParams = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonURLParams.put("extct", "0");
        commonURLParams.put("extsale", "1");
        commonURLParams.put("doc_id", this.mDocId);
        // The signature depends only on mDocId, so it is recomputed on each call and follows any
        // later change to the public field.
        commonURLParams.put("sign", getSign());
        return commonURLParams;
    }

    private String getSign() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65537, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // For doc id X, the hashed input is strrev(X) followed directly by the salt literal, with
        // no separator between them.
        return MD5.md5(NumberFormatUtils.strrev(this.mDocId) + "SIGN_SALT_PLACEHOLDER");
    }
}
