/*
 * Shows the outcome of a payment. The screen reads goods and trade details from its launch intent,
 * starts a PayStatusPoller for the trade, and waits for a result through paySuccess or payFailed.
 * Either outcome sets the status text and an animation. One second later it closes the screen and,
 * if PaymentManager holds a listener, forwards the result and clears it so it fires once. The
 * poller must be created in initViews after getExtraData has filled tradeId, and onDestroy passes
 * destruction on to it.
 */
package com.baidu.wenku.paywizardservicecomponent.strict;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.paywizardservicecomponent.R;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.order.VipOrder;
import com.baidu.wenku.paywizardservicecomponent.strict.callback.PayCallbacks.PayLifecycle;
import com.baidu.wenku.paywizardservicecomponent.strict.callback.PayCallbacks.PayResultCallback;
import com.baidu.wenku.paywizardservicecomponent.strict.presenter.PayStatusPoller;
import com.baidu.wenku.paywizardservicecomponent.strict.view.MdStyleProgress;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;

public class PaySuccessActivity
        extends BaseFragmentActivity
        implements PayResultCallback<PayLifecycle> {

    /**
     * Intent extra keys. PaymentProxyHandler fills them and getExtraData reads them back, so both
     * sides must use these constants.
     */
    public static final String UID = "uid";
    public static final String TRADE_ID = "TRADE_ID";
    public static final String GOODS_ID = "GOODS_ID";
    public static final String GOODS_TYPE = "GOODS_TYPE";
    public static final String PAY_SOURCE = "PAY_SOURCE";
    public static final String BTN_CLICK_SOURCE = "btnClickSource";
    public static final String PAY_TITLE_TEXT = "pay_title_text";
    public static final String PAY_STATUS_SUCCESS_TEXT = "pay_status_success_text";
    public static final String PAY_STATUS_FAIL_TEXT = "pay_status_fail_text";

    public String mUid = "";
    public PayLifecycle presenter;
    public String tradeId = "";
    public String goodsId = "";
    public String goodsType = "";
    public String paySource = "";
    public String btnClickSource = "";
    /**
     * Default title, replaced in getExtraData by the intent's value, which is null when that extra
     * was not put.
     */
    public String titleText = "支付结果";
    public String successText = "";
    public String failText = "";
    public WKTextView statusView;
    public MdStyleProgress loadingProgress;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        // Each read yields null for a missing key. BTN_CLICK_SOURCE, for one, is only put by the
        // launcher when it is non-empty.
        mUid = intent.getStringExtra(UID);
        tradeId = intent.getStringExtra(TRADE_ID);
        goodsId = intent.getStringExtra(GOODS_ID);
        goodsType = intent.getStringExtra(GOODS_TYPE);
        paySource = intent.getStringExtra(PAY_SOURCE);
        btnClickSource = intent.getStringExtra(BTN_CLICK_SOURCE);
        titleText = intent.getStringExtra(PAY_TITLE_TEXT);
        successText = intent.getStringExtra(PAY_STATUS_SUCCESS_TEXT);
        failText = intent.getStringExtra(PAY_STATUS_FAIL_TEXT);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The poller gets this activity as its result callback and the trade id that getExtraData
        // has just read, so that step must run first.
        this.presenter = new PayStatusPoller(this, this.tradeId);
        WKTextView titleView = (WKTextView) findViewById(R.id.my_h5_title);
        this.loadingProgress = (MdStyleProgress) findViewById(R.id.mdProgress);
        this.statusView = (WKTextView) findViewById(R.id.pay_status);
        titleView.setText(titleText);
        this.presenter.start();
    }

    @Override
    public void setPresenter(PayLifecycle presenter) {
        this.presenter = presenter;
    }

    /**
     * The success display is set at once, and closing and notifying are deferred by 1000 ms on the
     * UI thread. The reporting call below runs straight away, before the delayed task.
     */
    @Override
    public void paySuccess(long tradeId) {
        this.statusView.setText(this.successText);
        this.statusView.setVisibility(View.VISIBLE);
        this.loadingProgress.setStatus(4);
        this.loadingProgress.startAnima();
        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            public void run() {
                ActivityStack.getInstance().finishActivity(PaySuccessActivity.this);
                if (PaymentManager.getInstance().getListener() != null) {
                    // The listener gets a fresh VipOrder rebuilt from the extras, with empty
                    // strings for the last three arguments. It carries the string tradeId from the
                    // intent, not the long passed to paySuccess.
                    PayRequest request = new VipOrder(PaySuccessActivity.this.goodsId,
                            PaySuccessActivity.this.goodsType,
                            PaySuccessActivity.this.paySource,
                            PaySuccessActivity.this.btnClickSource, "", "", "");
                    request.setTradeId(PaySuccessActivity.this.tradeId);
                    PaymentManager.getInstance().getListener().paySuccess(request);
                    // Clearing after the call makes the listener one-shot: a later result finds
                    // null and notifies no one.
                    clearListener();
                }
                // For this goods type, after any listener is notified, the share helper is asked
                // to open a page for the goods id and type.
                if ("38".equals(PaySuccessActivity.this.goodsType)) {
                    BusinessServiceHub.getInstance().getShareHelper().openUrl(PaySuccessActivity.this, PaySuccessActivity.this.goodsId, PaySuccessActivity.this.goodsType);
                }
            }
        }, 1000);
        reportPaySuccess(tradeId);
    }

    @Override
    public void payFailed(long tradeId) {
        this.statusView.setText(this.failText);
        this.statusView.setVisibility(View.VISIBLE);
        this.loadingProgress.setStatus(8);
        this.loadingProgress.failAnima();
        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            public void run() {
                ActivityStack.getInstance().finishActivity(PaySuccessActivity.this);
                if (PaymentManager.getInstance().getListener() != null) {
                    // Failure is forwarded with a null request, so the listener gets no goods or
                    // trade details.
                    PaymentManager.getInstance().getListener().payFailed(null);
                    clearListener();
                }
            }
        }, 1000);
        reportPayFailed(tradeId);
    }

    private void clearListener() {
        PaymentManager.getInstance().setListener(null);
    }

    // The back key is swallowed while the payment result is shown.
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Destruction is passed on to the presenter, which is the poller from initViews or whatever
     * setPresenter stored.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.onDestory();
        }
    }

    private void reportPaySuccess(long tradeId) {
    }

    private void reportPayFailed(long tradeId) {
    }

    /**
     * Lets code that holds only the callback interface reach this screen as an Activity.
     */
    public Activity getActivity() {
        return this;
    }
}
