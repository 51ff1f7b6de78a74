/*
 * Runs one payment trade for a channel whose specifics come from the TradeProvider methods a
 * subclass implements. startTrade takes the builder's parameters, adds actId when
 * ConfigState.docTag is set, and either hands them straight to onPayParams or posts them to the
 * provider's URL. The response is parsed by parseTrade on a background task and then acted on from
 * the UI thread. Either the dispatcher takes over, or the trade's detail goes to onPayParams, or
 * finish ends the flow by returning the builder to its target.
 */
package com.baidu.wenku.paywizardservicecomponent.payment;

import android.text.TextUtils;

import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.paywizardservicecomponent.base.ChannelParamsBuilder;
import com.baidu.wenku.paywizardservicecomponent.trade.Trade;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.Map;

public abstract class TradePayment<T extends Trade> implements TradeProvider<T>, PayParamsListener {
    public ChannelParamsBuilder request;

    public TradePayment(ChannelParamsBuilder request) {
        this.request = request;
    }

    /**
     * Returns silently once finish has cleared request, so calls after the flow has ended do
     * nothing.
     */
    public void startTrade() {
        if (this.request == null) {
            return;
        }
        Map<String, String> params = this.request.getParams();
        if (params != null) {
            LogUtils2.d("支付", "MkTrade接口参数Key =actID:" + ConfigState.docTag);
            // actId is added only when the map exists and docTag is non-empty, and it overwrites
            // any actId already in the map.
            if (!TextUtils.isEmpty(ConfigState.docTag)) {
                params.put("actId", ConfigState.docTag);
            }
        }
        String cancelUrl = getCancelUrl();
        // Without a trade url the parameters are handed on directly.
        if (cancelUrl == null || cancelUrl.isEmpty()) {
            checkStrictMode();
            onPayParams(params);
            return;
        }
        // An HTTP failure goes straight to finish, so the builder's target still receives the
        // builder, with no callback attached.
        HttpRequestManager.getInstance().postFormAsync(cancelUrl, buildParams(params), new CodedCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                TradePayment.this.finish();
            }

            @Override
            public void onSuccess(int statusCode, final String s) {
                LogUtils2.d("支付", "------MkTrade请求返回，传递给钱包参数:" + s);
                // parseTrade runs off the UI thread; the outcome is handled back on the UI thread,
                // where the dispatcher and strict mode are used.
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        final Trade trade = TradePayment.this.parseTrade(s);
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With no dispatcher, or one that does not intercept, the trade is
                                // handled here. Otherwise dispatch gets the trade, which may be
                                // null or failed, along with this object as the listener, so the
                                // dispatcher can later call onPayParams itself.
                                if (TradePayment.this.request.getDispatcher() == null || !TradePayment.this.request.getDispatcher().onInterceptPayment()) {
                                    if (trade != null && trade.isOrderSuccess()) {
                                        TradePayment.this.checkStrictMode();
                                        TradePayment.this.onPayParams(trade.getTradeDetail());
                                        return;
                                    }
                                    TradePayment.this.finish();
                                    return;
                                }
                                TradePayment.this.request.getDispatcher().dispatch(TradePayment.this.request.getPayRequest(), trade, TradePayment.this.getPaymentPattern(), TradePayment.this);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Strict mode is entered only when both the dispatcher asks for it and the subclass requires
     * it. It expects request and its dispatcher to be set, and it runs before onPayParams on both
     * paths.
     */
    private void checkStrictMode() {
        if (this.request.getDispatcher().needStrictMode() && isStrictRequired()) {
            this.request.enterStrictMode();
        }
    }

    /**
     * The field is cleared before sending, so startTrade and later finish calls see no request.
     * The callback is detached before sendToTarget, so the target gets the builder without it.
     */
    public final void finish() {
        ChannelParamsBuilder builder = this.request;
        this.request = null;
        builder.setCallback(null);
        builder.sendToTarget();
    }

    /**
     * Subclasses can reshape the form body sent to the trade URL; by default the same map is
     * posted, which may be null.
     */
    public Map<String, String> buildParams(Map<String, String> params) {
        return params;
    }
}
