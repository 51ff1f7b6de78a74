/*
 * Wallet channel of TradePayment that cancels a trade. It posts to the canceltrade endpoint,
 * always requires strict mode, and records the returned trade id on the pay request. Once
 * parameters arrive, the pay request is handed to the strict-mode listener held by PaymentManager
 * for cancellation.
 */
package com.baidu.wenku.paywizardservicecomponent.payment.channel;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentPattern;
import com.baidu.wenku.paywizardservicecomponent.payment.TradePayment;
import com.baidu.wenku.paywizardservicecomponent.base.ChannelParamsBuilder;
import com.baidu.wenku.paywizardservicecomponent.strict.PaymentManager;
import com.baidu.wenku.paywizardservicecomponent.trade.WalletTrade;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.HashMap;
import java.util.Map;

public class WalletPayment extends TradePayment<WalletTrade> {

    public WalletPayment(ChannelParamsBuilder request) {
        super(request);
    }

    @Override
    public boolean isStrictRequired() {
        return true;
    }

    @Override
    public PaymentPattern getPaymentPattern() {
        return PaymentPattern.CANCEL_PAY;
    }

    @Override
    public String getCancelUrl() {
        return ApiUrls.Urls.SERVER + "naapi/pay/canceltrade?";
    }

    @Override
    public WalletTrade parseTrade(String tradeResponse) {
        return parseWalletTrade(tradeResponse);
    }

    /**
     * A status.code of 0 means success. For example,
     * {"status":{"code":0},"data":{"trade_id":"t1"}} sets tradeId to t1 and returns
     * WalletTrade(empty map, true). If data lacks trade_id, the order id is used as the trade id.
     * If data is not an object, the trade id is left alone. A non-zero code stores status.msg as
     * the error message and returns a failed trade, as does any parse exception, such as a missing
     * status.
     */
    public WalletTrade parseWalletTrade(String tradeResponse) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(tradeResponse);
            boolean isStatusOK = jsonObject.getJSONObject("status").getIntValue("code") == 0;
            if (isStatusOK) {
                boolean data = jsonObject.get("data") instanceof JSONObject;
                HashMap<String, String> tradeDetail = new HashMap<>();
                if (data) {
                    JSONObject dataJson = jsonObject.getJSONObject("data");
                    if (dataJson.containsKey("trade_id")) {
                        String tradeId = dataJson.getString("trade_id");
                        this.request.getPayRequest().setTradeId(tradeId);
                    } else {
                        this.request.getPayRequest().setTradeId(this.request.getPayRequest().getOrderId());
                    }
                }
                // The detail map is always empty here, so onPayParams receives an empty map on the
                // success path.
                return new WalletTrade(tradeDetail, true);
            }
            String msg = jsonObject.getJSONObject("status").getString("msg");
            this.request.getPayRequest().setErrorMessage(msg);
            return new WalletTrade(null, false);
        } catch (Exception e) {
            e.printStackTrace();
            return new WalletTrade(null, false);
        }
    }

    @Override
    public void onPayParams(Map<String, String> params) {
        new HashMap<>();
        // Hands the order back to the strict-mode listener for cancellation.
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no listener registered, nothing is cancelled and no outcome is reported
                // from here.
                if (PaymentManager.getInstance().getListener() != null) {
                    PaymentManager.getInstance().getListener().cancelOrder(WalletPayment.this.request.getPayRequest());
                }
            }
        });
    }
}
