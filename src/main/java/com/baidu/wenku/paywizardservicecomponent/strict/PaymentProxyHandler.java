/*
 * Stands between a payment caller and its PaymentDispatcher as a reflection InvocationHandler. A
 * paySuccess call is diverted to launching PaySuccessActivity on the UI thread, which then polls
 * the trade's status, while every other method is passed to the wrapped target. The launch intent
 * carries the request's trade, goods and source fields. It also carries title and status texts,
 * chosen by whether the request is a PayOrder or a VipOrder.
 */
package com.baidu.wenku.paywizardservicecomponent.strict;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.wenku.paywizardservicecomponent.R;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.order.PayOrder;
import com.baidu.wenku.paywizardservicecomponent.order.VipOrder;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class PaymentProxyHandler
        implements InvocationHandler {

    public PaymentDispatcher target;
    public PayRequest request;

    public PaymentProxyHandler(PaymentDispatcher target, PayRequest request) {
        this.target = target;
        this.request = request;
    }

    // paySuccess is replaced by opening the result screen; every other call goes to the target.
    public Object invoke(Object proxy, final Method method, Object[] args) throws Throwable {
        if ("paySuccess".equals(method.getName())) {
            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                public void run() {
                    PaymentProxyHandler.this.startPaySuccessActivity();
                }
            });
            return null;
        }
        // Forwarded calls run on the caller's thread, and an exception thrown by the target
        // arrives wrapped in InvocationTargetException.
        return method.invoke(this.target, args);
    }

    private void startPaySuccessActivity() {
        Context context = ServiceLocator.getInstance().getAppService().getAppContext();
        // Without an application context nothing is launched. The paySuccess call then has no
        // effect at all, since the target never sees it.
        if (context == null) {
            return;
        }

        // A null request yields empty strings for all five fields. For example, TRADE_ID is put as
        // an empty string and BTN_CLICK_SOURCE is left out by the check below.
        String tradeId = this.request != null ? this.request.getTradeId() : "";
        String goodsId = this.request != null ? this.request.getGoodsId() : "";
        String goodsType = this.request != null ? this.request.getGoodsType() : "";
        String paySource = this.request != null ? this.request.getPaySource() : "";
        String btnClickSource = this.request != null ? this.request.getBtnClickSource() : "";
        Intent intent = new Intent(context, PaySuccessActivity.class);
        // Any other request type gets no title or status texts, so the screen reads those fields
        // as null.
        if (this.request instanceof PayOrder) {
            intent.putExtra(PaySuccessActivity.PAY_TITLE_TEXT, context.getString(R.string.pay_doc_title));
            intent.putExtra(PaySuccessActivity.PAY_STATUS_SUCCESS_TEXT, context.getString(R.string.pay_doc_success));
            intent.putExtra(PaySuccessActivity.PAY_STATUS_FAIL_TEXT, context.getString(R.string.pay_doc_fail));
        } else if (this.request instanceof VipOrder) {
            intent.putExtra(PaySuccessActivity.PAY_TITLE_TEXT, context.getString(R.string.pay_vip_title));
            intent.putExtra(PaySuccessActivity.PAY_STATUS_SUCCESS_TEXT, context.getString(R.string.pay_vip_success));
            intent.putExtra(PaySuccessActivity.PAY_STATUS_FAIL_TEXT, context.getString(R.string.pay_vip_fail));
        }
        intent.putExtra(PaySuccessActivity.UID, ServiceLocator.getInstance().getAccountService().getUid());
        intent.putExtra(PaySuccessActivity.TRADE_ID, tradeId);
        intent.putExtra(PaySuccessActivity.GOODS_ID, goodsId);
        intent.putExtra(PaySuccessActivity.GOODS_TYPE, goodsType);
        intent.putExtra(PaySuccessActivity.PAY_SOURCE, paySource);
        // Skipping an empty value leaves the extra absent, so the screen reads null rather than an
        // empty string.
        if (!TextUtils.isEmpty(btnClickSource)) {
            intent.putExtra(PaySuccessActivity.BTN_CLICK_SOURCE, btnClickSource);
        }
        // The new-task flag is needed because an application context, not an activity, starts
        // the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
