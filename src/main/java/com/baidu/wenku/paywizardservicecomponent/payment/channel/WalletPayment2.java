/*
 * Runs a wallet payment from the server's trade-creation reply through to result reporting.
 * parseWalletTrade reads the reply into a WalletTrade. On success it also stores the trade id and
 * description on the shared PayRequest. On failure it stores the server's error message instead.
 * onPayParams passes the trade's parameter map and that stored description to LBSPayInner polymer
 * pay. It then turns the returned status code into a listener callback and a statistics event.
 * Because the description is read from PayRequest, parsing must run before the pay step.
 */
package com.baidu.wenku.paywizardservicecomponent.payment.channel;

import com.alibaba.fastjson.JSONObject;
import com.baidu.android.lbspay.LBSPayBack;
import com.baidu.android.lbspay.LBSPayInner;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.paywizardservicecomponent.base.ChannelParamsBuilder;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentPattern;
import com.baidu.wenku.paywizardservicecomponent.payment.TradePayment;
import com.baidu.wenku.paywizardservicecomponent.trade.Trade;
import com.baidu.wenku.paywizardservicecomponent.trade.WalletTrade;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class WalletPayment2 extends TradePayment {

    @Override
    public PaymentPattern getPaymentPattern() {
        return PaymentPattern.WALLET;
    }

    @Override
    public String getCancelUrl() {
        // Business type "74" gets the bgk path. A null PayRequest or any other type falls back to
        // the naapi path.
        if (request.getPayRequest() != null && "74".equals(request.getPayRequest().getBusinessType())) {
            return ApiUrls.Urls.SERVER + "bgk/pay/MkTrade?";
        } else {
            return ApiUrls.Urls.SERVER + "naapi/pay/MkTrade?";
        }
    }

    @Override
    public Trade parseTrade(String param) {
        return parseWalletTrade(param);
    }

    public WalletPayment2(ChannelParamsBuilder request) {
        super(request);
    }

    /**
     * Returns WalletTrade(map, true) only when status.code is 0. A nonzero code stores status.msg
     * as the error and returns WalletTrade(null, false). Any exception, such as a missing status,
     * data or url object or unparsable JSON, also gives WalletTrade(null, false), but no error
     * message is set in that case.
     */
    public WalletTrade parseWalletTrade(String param) {
        WalletTrade walletTrade = null;
        try {
            LogUtils2.d("----支付--walletPay支付");
            JSONObject json = JSONObject.parseObject(param);
            JSONObject status = json.getJSONObject("status");
            if (status.getIntValue("code") == 0) {
                JSONObject tradeJson = json.getJSONObject("data");
                // The url object holds the pay parameters that are copied into the trade map
                // below.
                JSONObject param_data = tradeJson.getJSONObject("url");
                // trade_id and effect_str are optional. When a key is absent, the PayRequest keeps
                // whatever value it already had.
                if (tradeJson.containsKey("trade_id")) {
                    String trade_id = tradeJson.getString("trade_id");
                    request.getPayRequest().setTradeId(trade_id);
                }

                if (tradeJson.containsKey("effect_str")) {
                    String desc = tradeJson.getString("effect_str");
                    request.getPayRequest().setDescription(desc);
                }


                Map map = new HashMap();
                Set<Map.Entry<String, Object>> set = param_data.entrySet();
                Iterator<Map.Entry<String, Object>> it = set.iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Object> entry = it.next();

                    // Every value is stored as its string form, so a numeric 5 becomes "5". A null
                    // value throws and ends in the failed-trade path.
                    map.put(entry.getKey(), entry.getValue().toString());
                }

                // The order-created event is only logged on the success path, before the trade
                // object is built.
                showOrderCreated(request.getPayRequest());
                walletTrade = new WalletTrade(map, true);
            } else {
                String errmsg = json.getJSONObject("status").getString("msg");
                request.getPayRequest().setErrorMessage(errmsg);
                walletTrade = new WalletTrade(null, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            walletTrade = new WalletTrade(null, false);
        }

        return walletTrade;
    }


    @Override
    public void onPayParams(Map param) {
        Map polymerMap = new HashMap();
        // This is a one-element array holding the description from parseWalletTrade. It is null if
        // the reply had no effect_str.
        polymerMap.put("orderInfoDescArray", new String[]{request.getPayRequest().getDescription()});
        LBSPayInner.getInstance().doPolymerPay(request.getPayListener().getContext(), new LBSPayBack(){

            @Override
            public void onPayResult(int statusCode, String msgString) {
                // Code 0 calls paySuccess and reports 1. Code 2 calls payCancel and reports 3.
                // Code 3 calls payFailed and reports 2. Any other code triggers no callback and no
                // report.
                switch (statusCode) {
                    case 0://成功
                        request.getPayListener().paySuccess(request.getPayRequest());
                        reportPayResult(1, request.getPayRequest());
                        // Only a successful payment notifies the business manager, with the key
                        // "PURCHASE" and a null payload.
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().onDataReceived("PURCHASE", (org.json.JSONObject) null);
                        break;
                    case 2://取消
                        request.getPayListener().payCancel(request.getPayRequest());
                        reportPayResult(3, request.getPayRequest());
                        break;
                    case 3://失败
                        request.getPayListener().payFailed(request.getPayRequest());
                        reportPayResult(2, request.getPayRequest());
                        break;
                    default:
                        break;
                }
            }
        }, param, polymerMap);
    }


    /**
     * state is 1 for success, 2 for failure and 3 for cancel. The event combines PayRequest fields
     * with values cached by the reader book service and ReaderController2.
     */
    private void reportPayResult(int state, PayRequest payRequest) {
        ServiceLocator.getInstance().getStatisticsService().addAct("50382",
                "act_id", "50382",
                "type", state,
                "type1", payRequest.getReportType1(),
                "type2", payRequest.getBusinessType(),
                "type3", payRequest.getReportType3(),
                "type4", payRequest.getReportType4(),
                "type5", BusinessServiceHub.getInstance().getReaderBookService().getCacheValue("from_type"),
                "type6", BusinessServiceHub.getInstance().getReaderBookService().getCacheValue("bd_book_pay_doc_id"),
                "btnClickSource", payRequest.getBtnClickSource(),
                "retrievalContent", ReaderController2.getCacheValue("retrievalContent"),
                "searchIndex", ReaderController2.getCacheValue("searchIndex"));
        // The same event text is logged for every outcome; only the appended state number differs.
        ConfigState.onEvent("支付成功  state：" + state);
    }

    /**
     * 订单创建统计.
     */
    private void showOrderCreated(PayRequest payRequest) {
        ConfigState.onEvent("订单创建");
    }


    @Override
    public boolean isStrictRequired() {
        return true;
    }

}
