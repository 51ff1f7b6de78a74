/*
 * Carries a goods id and goods type and turns them into the parameters and URL for the
 * naapi/pay/getvoucher? endpoint. The constructor stores both values, buildFullParamsMap adds them
 * as goods_id and goods_type to the app service's common parameter map, and buildRequestUrl
 * returns the endpoint under the server base. Each method yields the interceptor's value instead
 * when $ic is set and returns non-null.
 */
package com.baidu.wenku.paymentmodule.model.request;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class VoucherRequest {
    // Set by the Titan hotfix runtime to intercept calls
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String goodsId;
    public String goodsType;

    /**
     * If the interceptor takes over construction, the arguments travel in initArgs and the
     * assignments below are skipped. goodsId and goodsType then stay null unless the interceptor
     * sets them.
     */
    public VoucherRequest(String goodsId, String goodsType) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            newInitContext.initArgs = args;
            args[0] = goodsId;
            args[1] = goodsType;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.goodsId = goodsId;
        this.goodsType = goodsType;
    }

    public Map<String, String> buildFullParamsMap() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (Map) invokeV.objValue;
        }
        Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // No null check is made, so a null goodsId or goodsType is put under its key as a null
        // value.
        commonParamsMap.put("goods_id", this.goodsId);
        commonParamsMap.put("goods_type", this.goodsType);
        return commonParamsMap;
    }

    public String buildRequestUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (String) invokeV.objValue;
        }
        // The URL ends in '?' and carries no parameters itself; buildFullParamsMap supplies them
        // separately.
        return ApiUrls.Urls.SERVER + "naapi/pay/getvoucher?";
    }
}
