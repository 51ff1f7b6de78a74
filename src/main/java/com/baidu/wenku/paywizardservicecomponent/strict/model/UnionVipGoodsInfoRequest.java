/*
 * Describes the goods-info request that ExtraBuyInfoModel sends: it keeps a goods id and type and
 * supplies the endpoint URL and the parameter map passed to HttpRequestManager.getAsync. The URL
 * ends with a question mark, and all parameters come from buildMap.
 */
package com.baidu.wenku.paywizardservicecomponent.strict.model;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class UnionVipGoodsInfoRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String goodsId;
    public String goodsType;

    public UnionVipGoodsInfoRequest(String goodsId, String goodsType) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = goodsId;
            args[1] = goodsType;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // These assignments are reached only when no interceptor handled construction; otherwise
        // both fields remain null.
        this.goodsId = goodsId;
        this.goodsType = goodsType;
    }

    public String buildUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (String) invokeV.objValue;
        }
        // The path is appended directly to SERVER with nothing inserted between them.
        return ApiUrls.Urls.SERVER + "lottery/interface/nagetunionvipgoodsinfo?";
    }

    public Map<String, String> buildMap() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // A non-null interceptor result is returned instead of the map built here.
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (Map) invokeV.objValue;
        }
        Map params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("goodsId", this.goodsId);
        params.put("goodsType", this.goodsType);
        // Unlike the detail request, this map always carries na_uncheck with the fixed value 1,
        // alongside the common parameters, goodsId and goodsType.
        params.put("na_uncheck", "1");
        return params;
    }
}
