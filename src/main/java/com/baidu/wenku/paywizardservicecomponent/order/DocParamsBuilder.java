/*
 * Builds the request parameters for paying a document order: the app service's common parameter
 * map plus the order id under the "tradeId" key.
 */
package com.baidu.wenku.paywizardservicecomponent.order;

import com.baidu.wenku.paywizardservicecomponent.base.ChannelParamsBuilder;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class DocParamsBuilder extends ChannelParamsBuilder<DocPayRequestInfo, PaymentDispatcher> {

    public DocParamsBuilder(DocPayRequestInfo payRequest) {
        super(payRequest);
    }

    @Override
    public Map<String, String> buildParams(DocPayRequestInfo payRequest) {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();

        // Reads orderId, not the tradeId field, so a later setTradeId on the request never changes
        // the value sent here.
        params.put("tradeId", payRequest.orderId);
        return params;
    }
}
