package com.baidu.student.corpus.pay;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.baidu.student.R;
import com.baidu.student.course.pay.CashierPayView;
import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.wkcorpus.detail.CorpusDetailActivity;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.order.PayRequestType64;

/**
 * 文集支付弹窗：底部弹出收银台，弹出时压暗页面，确认后关闭
 */
public class CorpusPayHelper {

    public static void showCorpusPayPopup(final Activity activity, Bundle bundle, CorpusDetailActivity.PayCallback payCallback) {
        CorpusPayView corpusPayView = new CorpusPayView(activity, bundle, payCallback);
        corpusPayView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
        corpusPayView.setConfirmBtnListener(new CashierPayView.PopBtnClickListener() {
            @Override
            public void onConfirmClick() {
                show.dismiss();
            }
        });
    }

    /**
     * 文集收银台：文集名、文档数、价格，下文集订单，支付结果交给 PayCallback。
     */
    public static class CorpusPayView extends CashierPayView {

        public CorpusDetailActivity.PayCallback mPayListener;

        public CorpusPayView(Activity activity, Bundle bundle, CorpusDetailActivity.PayCallback payListener) {
            super(activity, bundle);
            mPayListener = payListener;
        }

        @Override
        protected void addLines() {
            addLine(mBundle.getString("corpus_title"), 18.0f);
            addLine(mBundle.getString("corpus_docNum"), 14.0f);
            addLine("¥" + mBundle.getFloat("corpus_price"), 18.0f);
        }

        @Override
        protected PayRequest createOrder() {
            return new PayRequestType64("", mBundle.getString("corpus_id"), "corpus");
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
    }
}
