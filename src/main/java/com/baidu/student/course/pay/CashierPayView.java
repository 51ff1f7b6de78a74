package com.baidu.student.course.pay;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.student.R;
import com.baidu.student.onlinewenku.view.widget.WalletPayView;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.paywizardservicecomponent.PayLauncher;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;
import com.baidu.wenku.paywizardservicecomponent.payment.PayParamsListener;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentPattern;
import com.baidu.wenku.paywizardservicecomponent.trade.Trade;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

/**
 * 收银台视图：子类给出的文字行、支付方式和确认按钮，布局在代码里搭建。
 * 确认后用子类的订单按钱包渠道下单，支付结果由子类交给各自的回调。
 */
public abstract class CashierPayView extends LinearLayout implements PaymentDispatcher {

    public Activity mActivity;
    public Bundle mBundle;
    public WalletPayView mWalletPayView;
    public TextView mConfirmView;
    public PopBtnClickListener mConfirmListener;

    public CashierPayView(Activity activity, Bundle bundle) {
        super(activity);
        mActivity = activity;
        mBundle = bundle;
        init();
    }

    /** 收银台顶部的文字行，用 addLine 逐行添加 */
    protected abstract void addLines();

    /** 确认支付时下的订单 */
    protected abstract PayRequest createOrder();

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        int padding = DeviceInfoUtils.dp2px(getContext(), 15.0f);
        setPadding(0, padding, 0, padding);
        addLines();
        mWalletPayView = new WalletPayView(getContext());
        mWalletPayView.setOrientation(VERTICAL);
        addView(mWalletPayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mWalletPayView.show();
        mConfirmView = new WKTextView(getContext());
        mConfirmView.setText("确认支付");
        mConfirmView.setGravity(Gravity.CENTER);
        mConfirmView.setTextSize(16.0f);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceInfoUtils.dp2px(getContext(), 44.0f));
        params.leftMargin = padding;
        params.rightMargin = padding;
        addView(mConfirmView, params);
        mConfirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mWalletPayView.selectWalletPayChannel();
                PayRequest order = createOrder();
                order.setContext(mActivity);
                // 所选渠道随订单带给 PayLauncher，同 PayManager 下单
                order.setReferSource(WKConfig.getInstance().payChannel);
                PayLauncher.launch(order, CashierPayView.this, PayLauncher.TYPE_WALLET);
                if (mConfirmListener != null) {
                    mConfirmListener.onConfirmClick();
                }
            }
        });
    }

    protected void addLine(String text, float size) {
        TextView textView = new WKTextView(getContext());
        textView.setText(text);
        textView.setTextSize(size);
        textView.setTextColor(getResources().getColor(R.color.color_222222));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = DeviceInfoUtils.dp2px(getContext(), 15.0f);
        params.bottomMargin = DeviceInfoUtils.dp2px(getContext(), 7.0f);
        addView(textView, params);
    }

    public void setConfirmBtnListener(PopBtnClickListener listener) {
        mConfirmListener = listener;
    }

    @Override
    public void cancelOrder(PayRequest payRequest) {
        payCancel(payRequest);
    }

    @Override
    public void dispatch(PayRequest request, Trade trade, PaymentPattern pattern, PayParamsListener listener) {
    }

    @Override
    public boolean needStrictMode() {
        return false;
    }

    @Override
    public boolean onInterceptPayment() {
        return false;
    }

    @Override
    public void reOrder(PayRequest request) {
    }

    public interface PopBtnClickListener {
        void onConfirmClick();
    }
}
