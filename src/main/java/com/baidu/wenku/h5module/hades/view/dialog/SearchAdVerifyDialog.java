package com.baidu.wenku.h5module.hades.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.app.AlertDialog;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.entity.SearchAdSendResourceModel;
import com.baidu.wenku.h5module.hades.view.PhoneNumberCheckCallback;
import com.baidu.wenku.h5module.hades.view.SearchAdVerifyCodeInput;
import com.baidu.wenku.h5module.hades.view.VerifyCodeCheckCallback;
import com.baidu.wenku.h5module.hades.view.config.SearchAdPresenter;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import component.toolkit.utils.ToastUtils;

/**
 * 搜索直链资源: 输入短信验证码, 校验通过后资料发往该手机号.
 * 验证码已由 SearchAdDownloadResourceDialog 的手机号校验发出; 重新发送走同一个请求.
 */
public class SearchAdVerifyDialog extends AlertDialog implements PhoneNumberCheckCallback, VerifyCodeCheckCallback {

    private Activity mActivity;
    private String mPhone;
    private String mAdId;
    private String mQuery;

    private SearchAdVerifyCodeInput codeInput;
    private SearchAdPresenter presenter;

    public SearchAdVerifyDialog(Activity context, String phone, String adId, String query) {
        super(context, R.style.search_ad_dialog);
        mActivity = context;
        mPhone = phone;
        mAdId = adId;
        mQuery = query;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 窗口同手机号弹窗: 底部弹出, 可弹软键盘
        SearchAdDownloadResourceDialog.initWindow(this);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_search_ad_verify, null));

        presenter = new SearchAdPresenter(this, this);
        ImageView closeBtn = findViewById(R.id.dialog_search_ad_verify_close);
        WKTextView phoneText = findViewById(R.id.dialog_search_ad_verify_phone);
        WKTextView resendText = findViewById(R.id.dialog_search_ad_verify_resend);
        codeInput = findViewById(R.id.dialog_search_ad_verify_code);
        phoneText.setText("验证码已发送至 " + mPhone);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.checkPhoneNumber(mPhone);
            }
        });
        codeInput.setOnCodeFinishListener(new SearchAdVerifyCodeInput.OnCodeFinishListener() {
            @Override
            public void onVerifyCodeEnterComplete(View view, String content) {
                // 每个输入框都填上才提交; 参数顺序同 BrandPackageRequest(query, adId, phone, code)
                if (content.length() == codeInput.codeLength) {
                    presenter.sendVerifyCode(mQuery, mAdId, mPhone, content);
                }
            }
        });
    }

    @Override
    public void checkPhoneNumberSuccess() {
        ToastUtils.showToast("验证码已发送");
    }

    @Override
    public void checkPhoneNumberFail(String errorString) {
        ToastUtils.showToast(errorString);
    }

    @Override
    public void checkVerifyCodeSuccess(SearchAdSendResourceModel resultMessage) {
        ToastUtils.showToast("资料已发送至您的手机");
        // 需要跳转文档专辑时打开返回的页面
        if (resultMessage != null && "1".equals(resultMessage.mNeedJumpDocAlbum) && !TextUtils.isEmpty(resultMessage.mJumpUrl)) {
            BusinessServiceHub.getInstance().getWenkuRouter().openH5Page(mActivity, "", resultMessage.mJumpUrl);
        }
        dismiss();
    }

    @Override
    public void checkVerifyCodeFail(String errorString) {
        ToastUtils.showToast(errorString);
        codeInput.setEmpty();
    }
}
