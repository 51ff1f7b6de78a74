/*
 * Builds the sale info request for a document. Its parameters match DocExtInfoRequest: the common
 * map plus extct, extsale, doc_id and an MD5 sign. Only the endpoint differs, since it is
 * Urls.allInfoUrl used whole. buildFullParamsMap pulls the sign from getSign. Each method gives
 * the static $ic hook the first chance to return a value and runs its own body only when the hook
 * is null or returns null.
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

public class DocExtSaleRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String mDocId;

    public DocExtSaleRequest(String mDocId) {
        // Titan hotfix hook: a patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[1];
            context.initArgs = os;
            os[0] = mDocId;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // With bit 1 set, the patch runs the body itself and mDocId is left unassigned by this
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
        // Unlike the requests built on Urls.SERVER, this constant is taken as the full URL with
        // nothing joined to it.
        return Urls.allInfoUrl;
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
        // extct and extsale are fixed at 0 and 1 on every call. Only doc_id and sign change with
        // the instance.
        commonURLParams.put("extct", "0");
        commonURLParams.put("extsale", "1");
        commonURLParams.put("doc_id", this.mDocId);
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
        // Example: for doc id X, MD5 runs over strrev(X) with the salt literal appended directly.
        // This is the same input DocExtInfoRequest hashes.
        return MD5.md5(NumberFormatUtils.strrev(this.mDocId) + "SIGN_SALT_PLACEHOLDER");
    }
}
