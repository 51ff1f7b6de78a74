package com.baidu.student.course.pay;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.wenku.h5module.view.activity.ExtraBuyDetailActivity;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.order.VipOrder;

/**
 * 加购收银台：商品名、价格，下加购订单，支付结果交给 PayCallback。
 */
public class ExtraBuyView extends CashierPayView {

    public ExtraBuyDetailActivity.PayCallback mPayListener;

    public ExtraBuyView(Activity activity, Bundle bundle, ExtraBuyDetailActivity.PayCallback payListener) {
        super(activity, bundle);
        mPayListener = payListener;
    }

    @Override
    protected void addLines() {
        addLine(mBundle.getString("title"), 18.0f);
        addLine("¥" + mBundle.getFloat("price"), 18.0f);
    }

    @Override
    protected PayRequest createOrder() {
        return new VipOrder(mBundle.getString("goodsId"), mBundle.getString("goodsType"),
                "extra_buy", "", "", "", "");
    }

    @Override
    public void payCancel(PayRequest request) {
        if (mPayListener != null) {
            mPayListener.payCancel();
        }
    }

    @Override
    public void payFailed(PayRequest request) {
        if (mPayListener != null) {
            mPayListener.onPayFailed();
        }
    }

    @Override
    public void paySuccess(PayRequest request) {
        if (mPayListener != null) {
            mPayListener.paySuccess(request == null ? null : request.getTradeId());
        }
    }
}
