package com.baidu.wenku.paywizardservicecomponent.payment.channel;

import com.alibaba.fastjson.JSONObject;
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
import java.util.Map;

/**
 * 申请支付的实现类
 **/
public class ContinuePay extends TradePayment {

    // Accessors used by ContinuePayCallback
    static ChannelParamsBuilder getRequest(ContinuePay pay) {
        return pay.request;
    }

    static void reportPayStateOf(ContinuePay pay, int payState, PayRequest payRequest) {
        pay.reportPayState(payState, payRequest);
    }

    public ContinuePay(ChannelParamsBuilder builder) {
        super(builder);
    }

    @Override
    public PaymentPattern getPaymentPattern() {
        return PaymentPattern.CONTINUE_PAY;
    }

    @Override
    public boolean isStrictRequired() {
        return true;
    }

    @Override
    public String getCancelUrl() {
        // Ends with '?' so a query string can be appended directly.
        return ApiUrls.Urls.SERVER + "naapi/pay/gototrade?";
    }

    @Override
    public Trade parseTrade(String response) {
        return parseWalletTrade(response);
    }

    /**
     * Status code 0 yields a trade built from data.url. 882 yields a trade holding only
     * status_code, which onPayParams turns into a re-order. Any other code stores status.msg as
     * the error and returns a failed trade. Malformed JSON, or a missing status, data or url
     * object, lands in the catch and also returns a failed trade.
     */
    public WalletTrade parseWalletTrade(String response) {
        try {
            LogUtils2.d("----支付--continuepay继续支付");
            JSONObject resTrade = JSONObject.parseObject(response);
            JSONObject statusObj = resTrade.getJSONObject("status");
            int statusCode = statusObj.getIntValue("code");
            if (statusCode == 0) {
                JSONObject dataObj = resTrade.getJSONObject("data");
                JSONObject orderInfoObj = dataObj.getJSONObject("url");
                // trade_id and effect_str are optional; when absent the PayRequest keeps its
                // earlier values.
                if (dataObj.containsKey("trade_id")) {
                    String traderId = dataObj.getString("trade_id");
                    request.getPayRequest().setTradeId(traderId);
                }
                if (dataObj.containsKey("effect_str")) {
                    String effectValue = dataObj.getString("effect_str");
                    request.getPayRequest().setDescription(effectValue);
                }
                // Every url field is stringified, so numbers and nested objects reach the pay SDK
                // as text.
                Map content = new HashMap<String, String>();
                for (Map.Entry entry : orderInfoObj.entrySet()) {
                    content.put(entry.getKey(), entry.getValue().toString());
                }
                onPayStateChanged(request.getPayRequest());
                return new WalletTrade(content, true);
            } else if (statusCode == 882) {
                Map content = new HashMap<String, String>();
                // Stored as the string "882"; onPayParams compares against exactly that text.
                content.put("status_code", statusCode + "");
                return new WalletTrade(content, true);
            } else {
                String message = statusObj.getString("msg");
                request.getPayRequest().setErrorMessage(message);
                return new WalletTrade(null, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new WalletTrade(null, false);
        }
    }

    /**
     * Either asks the listener to re-order (server code 882) or starts the aggregated payment with
     * the order fields.
     */
    @Override
    public void onPayParams(final Map dataMap) {
        if (dataMap.containsKey("status_code") && "882".equals((String) dataMap.get("status_code"))) {
            request.getPayListener().reOrder(request.getPayRequest());
        } else {
            Map infoMap = new HashMap<String, Object>();
            // The description comes from effect_str and may be null when the server omitted it.
            infoMap.put("orderInfoDescArray", new String[]{request.getPayRequest().getDescription()});
            LBSPayInner.getInstance().doPolymerPay(request.getPayListener().getContext(), new ContinuePayCallback(this), dataMap, infoMap);
        }
    }

    /**
     * payState follows the callback: 1 success, 2 failed, 3 cancelled. Event 50382 and its fields
     * are the same as in WalletPay.reportPayResult.
     */
    private void reportPayState(int payState, PayRequest request) {
        ServiceLocator.getInstance().getStatisticsService().addAct("50382", "act_id", "50382", "type", Integer.valueOf(payState), "type1", request.getReportType1(), "type2", request.getReportType2(), "type3", request.getReportType3(), "type4", request.getReportType4(), "type5", BusinessServiceHub.getInstance().getReaderBookService().getValue("from_type"), "type6", BusinessServiceHub.getInstance().getReaderBookService().getValue("bd_book_pay_doc_id"), "btnClickSource", request.getBtnClickSource(), "retrievalContent", ReaderController2.getCacheValue("retrievalContent"), "searchIndex", ReaderController2.getCacheValue("searchIndex"));
        ConfigState.onEvent("支付成功  state：" + payState);
    }

    private void onPayStateChanged(PayRequest request) {
    }

}
