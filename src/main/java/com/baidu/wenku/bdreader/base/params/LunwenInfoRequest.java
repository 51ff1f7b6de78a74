/*
 * Builds the info request for a paper id. The endpoint is Urls.SERVER plus Urls.lunwenInfoPath.
 * buildFullParamsMap adds the id as lunwenId and an infoToken from getToken to the app's common
 * parameters. The token is an MD5 over the id with a fixed suffix, so it changes only with mLwId.
 * Every method can be answered by the static $ic hook before its own body runs.
 */
package com.baidu.wenku.bdreader.base.params;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls;
import component.toolkit.utils.encrypt.MD5;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class LunwenInfoRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * The only instance input, used both as lunwenId and as the token source.
     */
    public String mLwId;

    public LunwenInfoRequest(String mLwId) {
        // Titan hotfix hook: a patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[1];
            context.initArgs = os;
            os[0] = mLwId;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // If the patch sets bit 1 of the flag, it performs construction itself and mLwId is
            // not set here.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.mLwId = mLwId;
    }

    public String buildRequestUrl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return Urls.SERVER + Urls.lunwenInfoPath;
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
        commonURLParams.put("lunwenId", this.mLwId);
        // The token is computed from the current mLwId on every call, so the two entries always
        // match.
        commonURLParams.put("infoToken", getToken());
        return commonURLParams;
    }

    private String getToken() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65537, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // Example: id 123 hashes the string 123_info_. A null id is concatenated as null_info_,
        // since Java string concatenation writes null as that text.
        return MD5.md5(this.mLwId + "_info_");
    }
}
