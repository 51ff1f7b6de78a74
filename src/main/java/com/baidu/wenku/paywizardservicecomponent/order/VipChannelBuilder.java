/*
 * Builds the parameter map for the VIP payment channel from a VipOrder, starting from the app's
 * common parameters. Unlike PrivilegeChannelBuilder, it reads the order passed to buildParams, and
 * it also adds voucher_id and refer_doc_id. A non-null result from $ic replaces the whole map.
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

public class VipChannelBuilder extends ChannelParamsBuilder<VipOrder, PaymentDispatcher> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public VipChannelBuilder(VipOrder request) {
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
                return;
            }
        }
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.ChannelParamsBuilder
    public Map<String, String> buildParams(VipOrder payRequest) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // The guard is written the other way round: the plain body runs when $ic is absent or
        // returns null, and only a non-null result skips to the return at the bottom.
        if (interceptable == null || (invokeL = interceptable.invokeL(1048576, this, payRequest)) == null) {
            Map<String, String> commonParams = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
            // goodsId, goodsType and type are read from the fields, bypassing the getters and any
            // $ic result they would give; type is "0" as set by the VipOrder constructor.
            commonParams.put("goods_id", payRequest.goodsId);
            commonParams.put("goods_type", payRequest.goodsType);
            commonParams.put("type", payRequest.type);
            // voucher_id, btnClickSource, oldtd, refer_doc_id and discount_type are each added
            // only when non-empty, so a null or empty value leaves the key out.
            if (!TextUtils.isEmpty(payRequest.voucherId)) {
                commonParams.put("voucher_id", payRequest.voucherId);
            }
            commonParams.put("paySource", payRequest.getPaySource());
            if (!TextUtils.isEmpty(payRequest.getBtnClickSource())) {
                commonParams.put("btnClickSource", payRequest.getBtnClickSource());
            }
            if (!TextUtils.isEmpty(payRequest.oldTradeId)) {
                commonParams.put("oldtd", payRequest.oldTradeId);
            }
            // Example: a VipOrder built with docId "7" and a null voucherId gives refer_doc_id "7"
            // and no voucher_id key.
            if (!TextUtils.isEmpty(payRequest.docId)) {
                commonParams.put("refer_doc_id", payRequest.docId);
            }
            LogUtils2.d("----------------支付路径-----------vipChannel----discoutType:" + payRequest.getDiscountType());
            if (!TextUtils.isEmpty(payRequest.getDiscountType())) {
                commonParams.put("discount_type", payRequest.getDiscountType());
            }
            return commonParams;
        }
        return (Map) invokeL.objValue;
    }
}
