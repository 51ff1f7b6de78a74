package com.baidu.student.corpus.pay;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.student.R;
import com.baidu.student.onlinewenku.view.widget.WalletPayView;
import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.wkcorpus.detail.CorpusDetailActivity;
import com.baidu.wenku.paywizardservicecomponent.PayLauncher;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.order.PayRequestType64;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;
import com.baidu.wenku.paywizardservicecomponent.payment.PayParamsListener;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentPattern;
import com.baidu.wenku.paywizardservicecomponent.trade.Trade;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

/**
 * 文集支付弹窗：底部弹出收银台，弹出时压暗页面，确认后关闭
 */
public class CorpusPayHelper {

    public static void showCorpusPayPopup(final Activity activity, Bundle bundle, CorpusDetailActivity.PayCallback payCallback) {
        CorpusPayView corpusPayView = new CorpusPayView(activity, bundle, payCallback);
        corpusPayView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        final PopupHelper show = new PopupHelper.PopupBuilder(activity).setContentView(corpusPayView).setBackground(new ColorDrawable()).setFocusable(true).setTouchable(true).setOutsideTouchable(false).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = 1.0f;
                activity.getWindow().setAttributes(attributes);
            }
        }).setAnimationStyle(R.style.Reader_Popup_Menu_Delay).show(activity.getWindow().getDecorView(), 81, 0, 0);
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 0.7f;
        activity.getWindow().setAttributes(attributes);
        corpusPayView.setConfirmBtnListener(new CorpusPayView.PopBtnClickListener() {
            @Override
            public void onConfirmClick() {
                show.dismiss();
            }
        });
    }

    /**
     * 文集收银台：文集名、文档数、价格、支付方式和确认按钮，布局在代码里搭建。
     * 确认后按所选渠道下单，支付结果交给 PayCallback。
     */
    public static class CorpusPayView extends LinearLayout implements PaymentDispatcher {

        public Activity mActivity;
        public Bundle mBundle;
        public CorpusDetailActivity.PayCallback mPayListener;
        public WalletPayView mWalletPayView;
        public TextView mConfirmView;
        public PopBtnClickListener mConfirmListener;

        public CorpusPayView(Activity activity, Bundle bundle, CorpusDetailActivity.PayCallback payListener) {
            super(activity);
            mActivity = activity;
            mBundle = bundle;
            mPayListener = payListener;
            init();
        }

        private void init() {
            setOrientation(VERTICAL);
            setBackgroundColor(getResources().getColor(R.color.white));
            int padding = DeviceInfoUtils.dp2px(getContext(), 15.0f);
            setPadding(0, padding, 0, padding);
            addLine(mBundle.getString("corpus_title"), 18.0f);
            addLine(mBundle.getString("corpus_docNum"), 14.0f);
            addLine("¥" + mBundle.getFloat("corpus_price"), 18.0f);
            mWalletPayView = new WalletPayView(getContext());
            mWalletPayView.setOrientation(VERTICAL);
            addView(mWalletPayView, new LayoutParams(-1, -2));
            mWalletPayView.show();
            mConfirmView = new WKTextView(getContext());
            mConfirmView.setText("确认支付");
            mConfirmView.setGravity(Gravity.CENTER);
            mConfirmView.setTextSize(16.0f);
            LayoutParams params = new LayoutParams(-1, DeviceInfoUtils.dp2px(getContext(), 44.0f));
            params.leftMargin = padding;
            params.rightMargin = padding;
            addView(mConfirmView, params);
            mConfirmView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWalletPayView.selectWalletPayChannel();
                    PayRequestType64 order = new PayRequestType64("", mBundle.getString("corpus_id"), "corpus");
                    order.mContext = mActivity;
                    PayLauncher.launch(order, CorpusPayView.this, PayLauncher.TYPE_WALLET);
                    if (mConfirmListener != null) {
                        mConfirmListener.onConfirmClick();
                    }
                }
            });
        }

        private void addLine(String text, float size) {
            TextView textView = new WKTextView(getContext());
            textView.setText(text);
            textView.setTextSize(size);
            textView.setTextColor(getResources().getColor(R.color.color_222222));
            LayoutParams params = new LayoutParams(-2, -2);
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
                mPayListener.onPaySuccess();
            }
        }

        @Override
        public void reOrder(PayRequest request) {
        }

        public interface PopBtnClickListener {
            void onConfirmClick();
        }
    }
}
