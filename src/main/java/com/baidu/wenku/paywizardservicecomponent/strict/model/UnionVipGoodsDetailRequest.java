/*
 * Describes the goods-detail request that GoodsDetailModel sends: it stores a goods id, type and
 * template, and supplies the endpoint URL and the query parameters. The URL ends with a question
 * mark and carries no parameters itself; HttpRequestManager.getAsync receives them separately from
 * buildMap.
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

public class UnionVipGoodsDetailRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String goodsId;
    public String goodsType;
    public String goodsTpl;

    public UnionVipGoodsDetailRequest(String goodsId, String goodsType, String goodsTpl) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[3];
            context.initArgs = args;
            args[0] = goodsId;
            args[1] = goodsType;
            args[2] = goodsTpl;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // These assignments run only when no interceptor took over construction; otherwise all
        // three fields stay null.
        this.goodsId = goodsId;
        this.goodsType = goodsType;
        this.goodsTpl = goodsTpl;
    }

    public String buildUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // A non-null interceptor result replaces the URL built below.
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (String) invokeV.objValue;
        }
        return ApiUrls.Urls.SERVER + "lottery/interface/nagetunionvipgoodsdetail?";
    }

    public Map<String, String> buildMap() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (Map) invokeV.objValue;
        }
        // The three values are added under camelCase keys to the common parameter map. A null
        // argument is put as null, and whether the map accepts it depends on the map's type.
        Map params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("goodsId", this.goodsId);
        params.put("goodsType", this.goodsType);
        params.put("goodsTpl", this.goodsTpl);
        return params;
    }
}
