package com.baidu.wenku.paywizardservicecomponent.payment.channel;

import android.app.Activity;

import com.baidu.android.lbspay.BaiduLBSPay;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.paywizardservicecomponent.base.ChannelParamsBuilder;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentPattern;
import com.baidu.wenku.paywizardservicecomponent.trade.Trade;
import com.baidu.wenku.paywizardservicecomponent.trade.WalletTrade;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

import org.json.JSONObject;

/**
 * <dl>
 * <dt>WalletPay</dt>
 * <dd>Description: 百度钱包</dd>
 * </dl>
 */
public abstract class WalletPay extends WalletPayment2 {

    // Accessors used by WalletPayCallback
    static ChannelParamsBuilder getRequest(WalletPay pay) {
        return pay.request;
    }

    static void reportPayStateOf(WalletPay pay, int payState, PayRequest payRequest) {
        pay.reportPayResult(payState, payRequest);
    }

    public WalletPay(ChannelParamsBuilder builder) {
        super(builder);
    }

    /**
     * Subclasses choose the pattern through getWalletPattern, so this one class serves every
     * wallet channel.
     */
    @Override
    public PaymentPattern getPaymentPattern() {
        return getWalletPattern();
    }

    public abstract PaymentPattern getWalletPattern();

    /**
     * Written into the cashier request as payChannel.
     */
    public abstract String getChannelName();

    @Override
    public Trade parseTrade(String response) {
        return parseWalletTrade(response);
    }

    @Override
    public WalletTrade parseWalletTrade(String response) {
        LogUtils2.d("----支付--微信支付");
        return super.parseWalletTrade(response);
    }

    /**
     * Takes the SDK's base request data for the activity and adds a fixed token and this channel's
     * name before opening the front cashier. Any exception is only printed, and the listener then
     * gets no callback at all.
     */
    @Override
    public void onPayParams(final Map dataMap) {
        try {
            Activity activity = request.getPayRequest().getActivity();
            String ext = BaiduLBSPay.getInstance().getReqData(activity);
            // new JSONObject throws on text that is not a JSON object; the catch below absorbs it.
            JSONObject jsonObject = new JSONObject(ext);
            jsonObject.put("token", "lbspay");
            jsonObject.put("payChannel", getChannelName());
            LogUtils2.d("----支付--单一支付通道----activity：" + activity + "------channel:" + request.getPayRequest().getChannel());
            BaiduLBSPay.getInstance().doCallFrontCashierPay(activity, null, new com.baidu.wenku.paywizardservicecomponent.payment.channel.WalletPayCallback(this), dataMap, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * payState comes from WalletPayCallback: 1 success, 2 failed, 3 cancelled. The event 50382 and
     * its fields are the same as in ContinuePay's report.
     */
    private void reportPayResult(int payState, PayRequest request) {
        ServiceLocator.getInstance().getStatisticsService().addAct("50382", "act_id", "50382", "type", Integer.valueOf(payState), "type1", request.getReportType1(), "type2", request.getReportType2(), "type3", request.getReportType3(), "type4", request.getReportType4(), "type5", BusinessServiceHub.getInstance().getReaderBookService().getValue("from_type"), "type6", BusinessServiceHub.getInstance().getReaderBookService().getValue("bd_book_pay_doc_id"), "btnClickSource", request.getBtnClickSource(), "retrievalContent", ReaderController2.getCacheValue("retrievalContent"), "searchIndex", ReaderController2.getCacheValue("searchIndex"));
        ConfigState.onEvent("支付成功  state：" + payState);
    }


}
