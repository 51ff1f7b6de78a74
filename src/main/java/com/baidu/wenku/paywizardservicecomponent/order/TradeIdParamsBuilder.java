/*
 * Builds request parameters for a PayRequestInfo: the app service's common parameter map plus a
 * "tradeId" entry taken from the request's goods id.
 */
package com.baidu.wenku.paywizardservicecomponent.order;

import com.baidu.wenku.paywizardservicecomponent.base.ChannelParamsBuilder;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class TradeIdParamsBuilder extends ChannelParamsBuilder<PayRequestInfo, PaymentDispatcher> {

    public TradeIdParamsBuilder(PayRequestInfo payRequest) {
        super(payRequest);
    }

    @Override
    public Map<String, String> buildParams(PayRequestInfo payRequest) {
        // The request's own tradeId field is never read, so setTradeId has no effect on what this
        // builder sends.
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();

        // The goods id is sent as the trade id
        params.put("tradeId", payRequest.goodsId);
        return params;
    }
}
