/*
 * Shows a dialog that cannot be cancelled, with a button that requests a compensatory membership.
 * The click closes the dialog at once and tells the dismiss listener before any reply arrives. A
 * non-empty successful reply is checked one second later on the handler made in initView. Status
 * code "0" shows a success toast and routes the activity to the payment link read in onCreate; any
 * other code shows a failure toast.
 */
package com.baidu.student.main.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.base.net.request.CompensatoryVipRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import component.toolkit.utils.toast.WenkuToast;

/**
 * 领取会员弹窗
 */
public class CompensatoryDialog extends AlertDialog {

    /**
     * Null when the dialog was built from a context that is not an Activity; claimMembership then
     * does nothing.
     */
    public Activity mActivity;
    /**
     * Loaded in onCreate from the shared preferences key, falling back to the built-in deep link;
     * it is read only inside the delayed success callback.
     */
    public String mUrl;
    /**
     * Created in initView, so delayed results are posted to the thread that created the dialog.
     */
    public Handler mHandler;

    public Button getButton;

    public interface OnCompensatoryDialogDismissListener {
        void onCompensatoryDialogDismiss();
    }

    /**
     * Stays null when none is passed; it is only called from the button click path.
     */
    public OnCompensatoryDialogDismissListener dismissListener;

    public CompensatoryDialog(Context context, OnCompensatoryDialogDismissListener dismissListener) {
        super(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        if (dismissListener != null) {
            this.dismissListener = dismissListener;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_compensatory);
        // The content view must be set first, because initView looks up the button inside it.
        initView();
        //获取付费url
        mUrl = SharedPreferenceCache.getInstance(WKApplication.instance()).getString("key_vip_pay_url",
                "bdwkst://student/operation?type=5&openType=1&title=不挂科会员&openurl="
                        + ApiUrls.Urls.vipCashierUrl + "?vipPaySource=push&wk_noti=vip&isSanPage=1");
    }

    private void initView() {
        // Both cancel paths are off, so the button click is the dialog's own way to close.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mHandler = new Handler();
        getButton = (Button) findViewById(R.id.btn_get);
        getButton.setOnClickListener(this::claimMembership);
    }

    private void claimMembership(View view) {
        // Without a live activity there is nothing to route from, so the click is ignored and the
        // dialog stays open.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        CompensatoryVipRequest request = new CompensatoryVipRequest();
        // The request is asynchronous, so the dismiss below runs right away and does not wait for
        // the reply.
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildParams(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    // An empty reply gives neither a success toast nor a failure toast.
                    if (!TextUtils.isEmpty(response)) {
                        handlerShowCompensatory(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WenkuToast.show("领取会员失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                WenkuToast.show("领取会员失败");
            }
        });
        // The dialog is gone before the reply arrives, so the result appears only as a toast and,
        // on success, a route from mActivity.
        dismiss();
        if (dismissListener != null) {
            dismissListener.onCompensatoryDialogDismiss();
        }

    }

    private void handlerShowCompensatory(String response) {
        // Waits 1000 ms before reading the reply; the callback still uses mActivity even though
        // the dialog is already dismissed.
        mHandler.postDelayed(() -> {
            String code;
            try {
                // Expects a body like {"status":{"code":"0"}}; a missing status object makes this
                // throw, which is reported as a failure.
                code = JSON.parseObject(response).getJSONObject("status").getString("code");
            } catch (Exception e) {
                e.printStackTrace();
                WenkuToast.show("领取会员失败");
                return;
            }
            // Putting the literal first keeps a null or missing code on the failure branch.
            if ("0".equals(code)) {
                WenkuToast.show("领取会员成功");
                try {
                    // A routing error is only logged, because the success toast has already been
                    // shown.
                    ServiceLocator.getInstance().getAppService().route(mActivity, mUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                WenkuToast.show("领取会员失败");
            }
        }, 1000l);
    }
}
