/*
 * Shows the sign-in success dialog built from a SignInBean.ItemInfo and handles its button, close
 * and WeChat share taps. onCreate inflates the layout, then initView finds the views, attaches one
 * shared click listener and fills text and visibility according to itemInfo.status (1 or 2) and
 * mWindowInfo.buttonType ("0", "1" or "2"). Close, main-button and share taps each go through that
 * listener. A share tap reads four WKConfig strings, builds a ShareInfo in shareByChannel and then
 * records the tap through reportAction. Statistics go to CtjManager.addAct together with the uid
 * from the account service.
 */
package com.baidu.wenku.usercenter.signin.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.entity.SignInBean;

import component.toolkit.utils.toast.WenkuToast;

/**
 * 签到成功浮窗
 */
public class SignSuccessDialog extends Dialog {
    public TextView mTvTitle;
    public TextView mTvDesc;
    public ImageView giftImage;
    public TextView giftDesc;
    public TextView signButton;

    public View mCloseView;
    public View wechatMomentsView;
    public View wechatFriendsView;
    public TextView btnDesc;
    public View shareTip;
    public TextView shareTitle;

    public TextView cardNum;
    public TextView cardToken;


    public Context mContext;
    public SignInBean.ItemInfo itemInfo;


    /**
     * Serves all four clickable views and dispatches on the view id; after dismissing on close,
     * event 50222 is recorded only when status is 2.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_close) {
                dismiss();
                if (itemInfo.status == 2) {
                    CtjManager.getInstance().addAct("50222",
                            "act_id", "50222",
                            "uid", ServiceLocator.getInstance().getAccountService().getUid());
                }

            } else if (id == R.id.sign_dialog_btn) {
                handleButtonAction();

            } else if (id == R.id.iv_wechat_moments) {
                // 微信朋友圈
                shareWithConfig(0);
                // The channel number and the reported type differ: moments shares on channel 0 but
                // reports "2", while friends shares on channel 1 and reports "1".
                reportAction("2");
            } else if (id == R.id.iv_wechat_friends) {
                // 微信好友
                shareWithConfig(1);
                reportAction("1");
            }
        }
    };

    /**
     * The dialog's content comes entirely from itemInfo, which initView reads when the dialog is
     * first created.
     */
    public SignSuccessDialog(Context context, SignInBean.ItemInfo itemInfo) {
        super(context, R.style.SignInDialog);
        mContext = context;
        this.itemInfo = itemInfo;
    }

    /**
     * This constructor never sets itemInfo, so initView meets its null check and dismisses the
     * dialog right after creating it.
     */
    public SignSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById resolves against it.
        setContentView(R.layout.sign_success_dialog);
        initView();
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_sign_title);
        mTvDesc = (TextView) findViewById(R.id.tv_sign_desc);
        giftImage = (ImageView) findViewById(R.id.iv_gift);
        giftDesc = (TextView) findViewById(R.id.tv_gift_desc);
        signButton = (TextView) findViewById(R.id.sign_dialog_btn);
        btnDesc = (TextView) findViewById(R.id.tv_btn_desc);
        mCloseView = findViewById(R.id.iv_close);
        wechatMomentsView = findViewById(R.id.iv_wechat_moments);
        wechatFriendsView = findViewById(R.id.iv_wechat_friends);

        cardNum = (TextView) findViewById(R.id.tv_card_num);
        cardToken = (TextView) findViewById(R.id.tv_card_token);
        shareTip = findViewById(R.id.tv_share_tip);
        shareTitle = (TextView) findViewById(R.id.tv_share_title);

        mCloseView.setOnClickListener(mOnClickListener);
        signButton.setOnClickListener(mOnClickListener);
        wechatMomentsView.setOnClickListener(mOnClickListener);
        wechatFriendsView.setOnClickListener(mOnClickListener);

        // Listeners are already attached here, but missing item or window data dismisses the
        // dialog before any of its fields are read.
        if (itemInfo == null || itemInfo.mWindowInfo == null) {
            dismiss();
            return;
        }

        mTvTitle.setText(itemInfo.mWindowInfo.title);
        // Status 2 shows subTitle in mTvDesc and note in shareTitle, hiding the gift text, share
        // tip and button note; a status other than 1 or 2 leaves the layout's default visibility.
        if (itemInfo.status == 2) {
            mTvDesc.setVisibility(View.VISIBLE);
            giftDesc.setVisibility(View.GONE);
            shareTip.setVisibility(View.GONE);
            btnDesc.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(itemInfo.mWindowInfo.subTitle)) {
                mTvDesc.setText(Html.fromHtml(itemInfo.mWindowInfo.subTitle));
            } else {
                mTvDesc.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(itemInfo.mWindowInfo.note)) {
                shareTitle.setVisibility(View.VISIBLE);
                shareTitle.setText(Html.fromHtml(itemInfo.mWindowInfo.note));
            } else {
                shareTitle.setVisibility(View.GONE);
            }
            // The cast requires the friends icon's parent to be a LinearLayout; the 27dp margin is
            // converted to pixels for the current screen density.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) wechatFriendsView.getLayoutParams();
            layoutParams.leftMargin = DeviceInfoUtils.dp2px(27.0f);
            wechatFriendsView.setLayoutParams(layoutParams);

        } else if (itemInfo.status == 1) {
            // Status 1 routes the same two strings elsewhere: subTitle goes to giftDesc and note
            // to btnDesc under the button, and each view is hidden when its string is empty.
            mTvDesc.setVisibility(View.GONE);
            giftDesc.setVisibility(View.VISIBLE);
            shareTip.setVisibility(View.VISIBLE);
            shareTitle.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(itemInfo.mWindowInfo.subTitle)) {
                giftDesc.setText(Html.fromHtml(itemInfo.mWindowInfo.subTitle));
            } else {
                giftDesc.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(itemInfo.mWindowInfo.note)) {
                btnDesc.setVisibility(View.VISIBLE);
                btnDesc.setText(Html.fromHtml(itemInfo.mWindowInfo.note));
            } else {
                btnDesc.setVisibility(View.GONE);
            }
        }

        // Types "0" and "1" both hide the card lines and only "2" shows them; any other value
        // keeps the layout's defaults.
        if ("0".equals(itemInfo.mWindowInfo.buttonType)) {
            cardNum.setVisibility(View.GONE);
            cardToken.setVisibility(View.GONE);
        } else if ("1".equals(itemInfo.mWindowInfo.buttonType)) {
            cardNum.setVisibility(View.GONE);
            cardToken.setVisibility(View.GONE);
        } else if ("2".equals(itemInfo.mWindowInfo.buttonType)) {
            cardNum.setVisibility(View.VISIBLE);
            cardToken.setVisibility(View.VISIBLE);
            // Each format string takes one value, and each line is hidden again when its value is
            // empty; with no mDetail both lines stay visible, showing the layout's own text.
            if (null != itemInfo.mWindowInfo.mDetail) {
                String cardStr = mContext.getResources().getString(R.string
                        .sign_dialog_gift_num, itemInfo.mWindowInfo.mDetail.card);
                String tokenStr = mContext.getResources().getString(R.string
                        .sign_dialog_gift_token, itemInfo.mWindowInfo.mDetail.token);
                cardNum.setText(cardStr);
                cardToken.setText(tokenStr);
                cardNum.setVisibility(TextUtils.isEmpty(itemInfo.mWindowInfo.mDetail.card) ? View.GONE : View.VISIBLE);
                cardToken.setVisibility(TextUtils.isEmpty(itemInfo.mWindowInfo.mDetail.token) ? View.GONE : View.VISIBLE);
            }
        }

        // The button title is always applied, while the image is loaded only for a non-empty URL,
        // so otherwise the layout's image remains.
        signButton.setText(itemInfo.mWindowInfo.buttonTitle);
        if (!TextUtils.isEmpty(itemInfo.mWindowInfo.img)) {
            ServiceLocator.getInstance().getImageLoadService()
                    .loadImage(giftImage, itemInfo.mWindowInfo.img);
        }
    }

    /**
     * Records a share tap with currentDay and the channel type; status picks the event id (2 gives
     * 50223, 1 gives 50226), and any other status records nothing.
     */
    private void reportAction(String type) {
        if (itemInfo.status == 2) {
            CtjManager.getInstance().addAct("50223",
                    "act_id", "50223",
                    "uid", ServiceLocator.getInstance().getAccountService().getUid(),
                    "currentDay", itemInfo.currentDay,
                    "type", type);
        } else if (itemInfo.status == 1) {
            CtjManager.getInstance().addAct("50226",
                    "act_id", "50226",
                    "uid", ServiceLocator.getInstance().getAccountService().getUid(),
                    "currentDay", itemInfo.currentDay,
                    "type", type);
        }
    }

    /**
     * All four configured strings are required; if any is empty, the tap shares nothing and
     * returns silently.
     */
    private void shareWithConfig(int channel) {
        if (TextUtils.isEmpty(WKConfig.getInstance().signShareTitle)) {
            return;
        }

        if (TextUtils.isEmpty(WKConfig.getInstance().signShareContent)) {
            return;
        }

        if (TextUtils.isEmpty(WKConfig.getInstance().signShareUrl)) {
            return;
        }

        if (TextUtils.isEmpty(WKConfig.getInstance().signShareIconUrl)) {
            return;
        }

        shareByChannel(channel,
                WKConfig.getInstance().signShareTitle,
                WKConfig.getInstance().signShareContent,
                WKConfig.getInstance().signShareUrl,
                WKConfig.getInstance().signShareIconUrl);
    }

    /**
     * Every share carries shareFlag 1 and shareSource 11; the channel picks shareType and
     * share_id, e.g. channel 0 gives type 1 and id 0, channel 1 gives type 0 and keeps id 1, and
     * only channel 2 or higher also sets imageUrl.
     */
    private void shareByChannel(int channel, String title, String description, String shareUrl, String btnUrl) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.shareFlag = 1;
        shareInfo.shareSource = 11;
        int share_id = 1;
        if (channel == 0) {
            shareInfo.title = title;
            shareInfo.targetUrl = shareUrl;
            shareInfo.summary = description;
            // 微信朋友圈
            shareInfo.shareType = 1;
            share_id = 0;
        } else if (channel == 1) {
            // 微信好友
            shareInfo.title = title;
            shareInfo.targetUrl = shareUrl;
            shareInfo.summary = description;
            shareInfo.shareType = 0;
        } else if (channel == 2) {
            shareInfo.title = title;
            shareInfo.targetUrl = shareUrl;
            shareInfo.imageUrl = btnUrl;
            shareInfo.summary = description;
            shareInfo.shareType = 1;
            share_id = 2;
        } else {
            shareInfo.title = title;
            shareInfo.targetUrl = shareUrl;
            shareInfo.imageUrl = btnUrl;
            shareInfo.summary = description;
            shareInfo.shareType = 1;
            share_id = 3;
        }

        // The cast requires the dialog to be built with an Activity context.
        ShareManager.getInstance().share(share_id, shareInfo, (Activity) mContext);
    }

    /**
     * Type "2" copies the token to the clipboard and type "1" opens jumpUrl through
     * checkDocPermission, both leaving the dialog open; every other type dismisses it.
     */
    private void handleButtonAction() {
        if (itemInfo == null || itemInfo.mWindowInfo == null) {
            return;
        }

        if ("2".equals(itemInfo.mWindowInfo.buttonType)) {
            if (null != itemInfo.mWindowInfo.mDetail) {
                // If the clipboard copy throws, the exception is only logged and no toast appears.
                try {
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("sss", itemInfo.mWindowInfo.mDetail.token);
                    cmb.setPrimaryClip(clip);
                    WenkuToast.show("复制成功");
                } catch (Exception e) {
                    LogUtils2.d(e.toString());
                }
            }
        } else if ("1".equals(itemInfo.mWindowInfo.buttonType)) {
            if (null != itemInfo.mWindowInfo.mDetail) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity)
                        mContext, itemInfo.mWindowInfo.mDetail.jumpUrl);
            }
        } else {
            dismiss();
        }

        // Event 50225 is recorded for status 1 whichever branch ran, even when mDetail was null
        // and no action took place.
        if (itemInfo.status == 1) {
            CtjManager.getInstance().addAct("50225",
                    "act_id", "50225",
                    "uid", ServiceLocator.getInstance().getAccountService().getUid(),
                    "currentDay", itemInfo.currentDay,
                    "messageTitle", itemInfo.messageTitle,
                    "fromurl", itemInfo.fromurl);
        }
    }
}
