/*
 * Turns a PrivilegeOrder into the request parameter map for the privilege payment channel, on top
 * of the app's common parameters from ServiceLocator. Construction only hands the order to
 * ChannelParamsBuilder; buildParams later reads it back through this.request. A non-null result
 * from $ic replaces the plain body, as it does elsewhere in this package.
 */
package com.baidu.wenku.paywizardservicecomponent.order;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.paywizardservicecomponent.base.ChannelParamsBuilder;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class PrivilegeChannelBuilder extends ChannelParamsBuilder<PrivilegeOrder, PaymentDispatcher> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public PrivilegeChannelBuilder(PrivilegeOrder request) {
        super(request);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[1];
            objArr[0] = request;
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.ChannelParamsBuilder
    public Map<String, String> buildParams(PrivilegeOrder payRequest) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, payRequest)) != null) {
            return (Map) invokeL.objValue;
        }
        // The common map is filled in place and returned. Four keys (goods_id, goods_type, type,
        // paySource) are put unconditionally, even when their value is null; the rest are put only
        // when non-empty.
        Map<String, String> commonParams = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParams.put("goods_id", this.request.goodsId);
        commonParams.put("goods_type", this.request.goodsType);
        commonParams.put("type", this.request.type);
        commonParams.put("paySource", this.request.getPaySource());
        if (!TextUtils.isEmpty(this.request.getBtnClickSource())) {
            commonParams.put("btnClickSource", this.request.getBtnClickSource());
        }
        // The PrivilegeOrder constructor does not set oldTradeId, so oldtd appears only if a
        // caller assigned that public field.
        if (!TextUtils.isEmpty(this.request.oldTradeId)) {
            commonParams.put("oldtd", this.request.oldTradeId);
        }
        // The log runs before the emptiness check, so it prints null or empty discount types too.
        // Example: type "56" from the constructor and no discount type give a map without
        // discount_type.
        LogUtils2.d("--------支付路径-PrivilegeChannel------------discoutType:" + ((PrivilegeOrder) this.request).getDiscountType());
        if (!TextUtils.isEmpty(((PrivilegeOrder) this.request).getDiscountType())) {
            commonParams.put("discount_type", ((PrivilegeOrder) this.request).getDiscountType());
        }
        return commonParams;
    }
}
