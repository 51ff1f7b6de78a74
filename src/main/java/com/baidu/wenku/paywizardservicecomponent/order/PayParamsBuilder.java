/*
 * Builds the request parameters for a PayOrder from the app service's common parameter map. The
 * goods id, goods type, type and pay source are always put; the click source, voucher id and
 * discount type are added only when non-empty.
 */
package com.baidu.wenku.paywizardservicecomponent.order;

import android.text.TextUtils;

import com.baidu.wenku.paywizardservicecomponent.base.ChannelParamsBuilder;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class PayParamsBuilder extends ChannelParamsBuilder<PayOrder, PaymentDispatcher> {

    public PayParamsBuilder(PayOrder payRequest) {
        super(payRequest);
    }

    @Override
    public Map<String, String> buildParams(PayOrder payRequest) {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("goods_id", payRequest.goodsId);
        params.put("goods_type", payRequest.goodsType);
        params.put("type", payRequest.type);
        params.put("paySource", payRequest.getPaySource());
        // TextUtils.isEmpty treats null and "" alike, so a click source of either value leaves the
        // key out instead of sending a blank.
        if (!TextUtils.isEmpty(payRequest.getBtnClickSource())) {
            params.put("btnClickSource", payRequest.getBtnClickSource());
        }

        if (!TextUtils.isEmpty(payRequest.mVoucherId)) {
            params.put("voucher_id", payRequest.mVoucherId);
        }

        // Runs on every call, even with no voucher; string concatenation prints a null voucher id
        // as "null".
        LogUtils2.d("----------------------支付路径" + "-----DocChannel" + "----" + "优惠券ID:" + payRequest.mVoucherId);
        if (!TextUtils.isEmpty(payRequest.getDiscountType())) {
            params.put("discount_type", payRequest.getDiscountType());
        }
        return params;
    }
}
