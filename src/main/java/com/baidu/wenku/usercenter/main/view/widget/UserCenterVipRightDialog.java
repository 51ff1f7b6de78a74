/*
 * Shows a full-width VIP benefits dialog built from one user-info entity: the constructor works
 * out VIP status, onCreate sets up the window, fills the views and reports exposure, and the click
 * listener handles the two buttons. The saved amount goes into a text view and the benefit list is
 * handed to UserCenterVipRightsAdapter. Both the button label and the status string sent with each
 * tracking event follow the same three cases: VIP active, VIP expired, or neither.
 */
package com.baidu.wenku.usercenter.main.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.entity.UserInfoData;

/**
 * <p>
 * 说明：个人中心VIP权益弹窗
 * </p>
 */
public class UserCenterVipRightDialog extends AlertDialog {

    public Activity mActivity;
    public UserInfoData.UserInfoEntity userInfo;
    public ImageView mCloseButton;
    public WKTextView confirmButton;
    public WKTextView moneyNumText;
    public RecyclerView rightsRecyclerView;
    public UserCenterVipRightsAdapter rightsAdapter;
    /**
     * Set once in the constructor and then read by initView and getVipStatus; it is never updated,
     * so the dialog reflects status as of creation.
     */
    public boolean mIsVip; //是否是VIP状态

    public UserCenterVipRightDialog(Activity activity, UserInfoData.UserInfoEntity userInfoEntity) {
        super(activity);
        mActivity = activity;
        userInfo = userInfoEntity;
        mIsVip = false;
        // Status comes only from mJiaoyuVipInfo, and only when it holds a fastjson JSONObject; any
        // other value, or a null entity, keeps mIsVip false.
        if (userInfoEntity != null && userInfoEntity.mVip != null
                && userInfoEntity.mVip.mJiaoyuVipInfo != null
                && userInfoEntity.mVip.mJiaoyuVipInfo instanceof JSONObject) {
            UserInfoData.VipInfo vipInfo = JSON.toJavaObject((JSONObject) userInfoEntity.mVip.mJiaoyuVipInfo, UserInfoData.VipInfo.class);
            mIsVip = vipInfo.mIsVip;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the dialog spans the screen
        // and sizes to its content.
        getWindow().setLayout(-1, -2);
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(R.layout.dialog_user_center_vip_rights);
        // initView must follow setContentView, since findViewById returns null before the layout
        // exists; exposure is reported after the views are built.
        initView();
        reportExposure();
    }

    private void initView() {
        moneyNumText = (WKTextView) findViewById(R.id.vip_rights_money_num);
        confirmButton = (WKTextView) findViewById(R.id.vip_rights_confirm);
        mCloseButton = (ImageView) findViewById(R.id.vip_rights_close);
        rightsRecyclerView = (RecyclerView) findViewById(R.id.vip_rights_recyclerview);

        confirmButton.setOnClickListener(mOnclickListener);
        mCloseButton.setOnClickListener(mOnclickListener);

        rightsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rightsAdapter = new UserCenterVipRightsAdapter(mActivity);
        rightsRecyclerView.setAdapter(rightsAdapter);

        // With a null entity the money text, button label and list keep their layout defaults, and
        // the list stays empty.
        if (userInfo != null) {
            if (userInfo.mSaveMoney != null &&
                    !TextUtils.isEmpty(userInfo.mSaveMoney.mSumMoney)) {
                moneyNumText.setText(userInfo.mSaveMoney.mSumMoney);
            }
            if (userInfo.mSaveMoney != null) {
                // mRightList may be null; the adapter then reports zero items.
                rightsAdapter.setData(userInfo.mSaveMoney.mRightList);
            }
            if (mIsVip) {
                confirmButton.setText("续费VIP");
            } else {
                if (userInfo.mExpireVipInfo != null && userInfo.mExpireVipInfo.isExpireVip) {
                    confirmButton.setText("恢复VIP身份");
                } else {
                    confirmButton.setText("立即开通");
                }
            }
        }
    }

    /**
     * One listener is shared by both buttons and tells them apart by view id.
     */
    public View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.vip_rights_confirm) {
                String mVipType = getVipStatus();
                CtjManager.getInstance().addAct("50564", "act_id",
                        "50564", "status", mVipType);
                EventTracker.instance.createEvent("cardWindow", "clk", null).onEvent("6170");
                // Login is checked at click time, so signing in while the dialog is open takes
                // effect on the next tap.
                if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                    goToVipIntroduce(mActivity);
                } else { //未登录跳转登录
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(mActivity, 5);
                }
            } else if (id == R.id.vip_rights_close) {
                UserCenterVipRightDialog.this.dismiss();
            }
        }
    };

    public void goToVipIntroduce(Activity activity) {
        // The cashier URL is built by appending a vipPaySource query parameter to the configured
        // base URL.
        String url = ApiUrls.Urls.vipCashierUrl + "?vipPaySource=203";
        BusinessServiceHub.getInstance().getWenkuRouter().openReader(activity, "不挂科会员", false, url, false, 3,
                22);
    }

    private void reportExposure() {
        String mVipType = getVipStatus();
        CtjManager.getInstance().addAct("50562", "act_id",
                "50562", "status", mVipType);
        CtjManager.getInstance().addAct("50563", "act_id",
                "50563", "status", mVipType);
        EventTracker.instance.createEvent("cardWindowButton", "clk", null).onEvent("6170");
        EventTracker.instance.createEvent("cardWindow", "view", null).onEvent("6170");
    }

    /**
     * Example: userInfo present, mIsVip false and mExpireVipInfo.isExpireVip true gives "3"; a
     * null userInfo always gives "1", whatever mIsVip holds.
     */
    private String getVipStatus() {
        String mVipType = "1"; //未开通VIP
        if (userInfo != null) {
            if (mIsVip) {
                mVipType = "2"; //VIP生效中
            } else {
                if (userInfo.mExpireVipInfo != null && userInfo.mExpireVipInfo.isExpireVip) { //VIP到期
                    mVipType = "3";
                }
            }
        }
        return mVipType;
    }
}
