/*
 * Shows the top card of the user center: avatar, name, VIP badge, status texts and a quick-login
 * or task-center entry, all inflated from one layout into this RelativeLayout. Callers push state
 * in through showVipView, loginChanged, loadUserImage and setQuickLoginInfo, and each rewrites the
 * same shared child views, so whichever runs last decides what is shown. The login state from the
 * account service picks between member, expired, non-member and logged-out texts, and
 * updateQuickLoginView then switches between the quick-login group and the VIP badge. Clicks on
 * four child views go to one listener set by the host.
 */
package com.baidu.wenku.usercenter.main.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.common.fonts.CrucialFontHelper;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.entity.UserInfoData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import service.passport.utils.PassportManager;

/**
 * 用户中心top页面
 *
 */
public class YoungUserCenterTopView extends RelativeLayout implements View.OnClickListener {
    /**
     * Single receiver of all clicks on the card; it stays null until setItemOnclickListener is
     * called, and while it is null every click is dropped.
     */
    public OnClickListener itemClickListener;
    public ImageView avatarImage;
    public WKTextView userNameView;
    public ImageView vipBadgeImage;
    public WKTextView userNameDesc;
    public WKTextView actionButton;
    public WKTextView saveMoneyDesc;
    public WKTextView discountTip;
    public RelativeLayout accountUserCard;

    /**
     * Quick-login widgets, shown together through the group only while nobody is logged in and a
     * saved quick-login record exists.
     */
    public Group quickLoginGroup;
    public TextView quickLoginDesc;
    public TextView quickLoginTip;
    public TextView taskCenterButton;

    public YoungUserCenterTopView(Context context) {
        super(context);
        initView(context);
    }

    public YoungUserCenterTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public YoungUserCenterTopView(Context context,
                                  AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化控件
     */
    private void initView(Context context) {
        // Inflating with this as root attaches the layout's views to this view, which every
        // findViewById call below relies on, so they must run after it.
        LayoutInflater.from(context).inflate(
                R.layout.view_young_top_user,
                this);
        avatarImage = (ImageView) findViewById(R.id.account_av);
        userNameView = findViewById(R.id.user_name);
        vipBadgeImage = findViewById(R.id.account_vip_jiaoyu_image);
        userNameDesc = findViewById(R.id.user_name_des);
        userNameDesc.setSelected(true);
        actionButton = findViewById(R.id.action_btn);
        saveMoneyDesc = findViewById(R.id.save_money_des);
        discountTip = findViewById(R.id.discount_tip);
        accountUserCard = findViewById(R.id.account_user_card);
        quickLoginGroup = findViewById(R.id.quick_login_group);
        quickLoginDesc = findViewById(R.id.quick_login_des);
        quickLoginTip = findViewById(R.id.quick_login_tip);
        taskCenterButton = findViewById(R.id.task_center_btn);
        // A missing or failing custom font only leaves the task-center button in its default
        // typeface instead of breaking construction of the view.
        try {
            Typeface typeface = CrucialFontHelper.getInstance().getTypeface("fzCy");
            if (typeface != null) {
                taskCenterButton.setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These four views share this one handler; the host's listener tells them apart by the
        // view it receives.
        saveMoneyDesc.setOnClickListener(this);
        accountUserCard.setOnClickListener(this);
        findViewById(R.id.quick_login_btn).setOnClickListener(this);
        taskCenterButton.setOnClickListener(this);
    }

    public void setItemOnclickListener(OnClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onClick(view);
        }
    }

    /**
     * Only the entity drives the display; the three flags are not read. Any exception from the
     * update, such as a failed JSON conversion, is caught and printed, which can leave the card
     * half updated.
     */
    public void showVipView(boolean isForceShow, boolean isExpire,
                            boolean isVip, UserInfoData.UserInfoEntity entity) {
        try {
            updateVipInfo(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses one of four looks. Logged in with a VIP record whose mIsVip is true gives the member
     * look; logged in with mExpireVipInfo.isExpireVip true gives the expired look; any other
     * logged-in case gives the non-member look; not logged in, or a null entity, gives the
     * logged-out look.
     */
    private void updateVipInfo(UserInfoData.UserInfoEntity entity) {
        if (ServiceLocator.getInstance().getAccountService().isLogin() &&
                entity != null) {
            boolean isKinder = false;
            // The VIP record counts only when it is a fastjson JSONObject; any other type leaves
            // isKinder false, so the user is shown as a non-member or expired member.
            if (entity.mVip != null &&
                    entity.mVip.mJiaoyuVipInfo != null &&
                    entity.mVip.mJiaoyuVipInfo instanceof JSONObject) {
                UserInfoData.VipInfo info = JSON.toJavaObject((JSONObject) entity.mVip.mJiaoyuVipInfo, UserInfoData.VipInfo.class);
                isKinder = info.mIsVip;
            }
            if (isKinder) {
                loadVipIcon(R.drawable.icon_vip_gif);
                actionButton.setText("立即续费");
                // Texts are only overwritten when the server sent them, so an empty save-money
                // field keeps whatever text and visibility the previous call left.
                if (entity.mSaveMoney != null) {
                    if (!TextUtils.isEmpty(entity.mSaveMoney.mUserVipTip)) {
                        userNameDesc.setText(entity.mSaveMoney.mUserVipTip);
                    }
                    if (!TextUtils.isEmpty(entity.mSaveMoney.mSumMoney)) {
                        saveMoneyDesc.setText(getContext().getString(R.string.user_top_card_sava_money, entity.mSaveMoney.mSumMoney));
                        saveMoneyDesc.setVisibility(VISIBLE);
                    }
                }
                discountTip.setVisibility(GONE);
            } else {
                if (entity.mExpireVipInfo != null && entity.mExpireVipInfo.isExpireVip) {
                    actionButton.setText("立即续费");
                    userNameDesc.setText("您的会员已经过期");
                    loadVipIcon(R.drawable.icon_go_renew);
                    saveMoneyDesc.setVisibility(GONE);
                    discountTip.setVisibility(VISIBLE);
                    discountTip.setText("立即恢复会员身份");
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_white);
                    discountTip.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    loadVipIcon(R.drawable.icon_go_login);
                    actionButton.setText("立即开通");
                    userNameDesc.setText("开通立享多重特权");
                    saveMoneyDesc.setVisibility(GONE);
                    discountTip.setVisibility(VISIBLE);
                    discountTip.setText("您还不是会员");
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_arow_right);
                    discountTip.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            }
            // Hides the quick-login group and shows the badge again, since a logged-in user never
            // sees the quick-login entry.
            updateQuickLoginView(null, false);
            taskCenterButton.setVisibility(VISIBLE);
        } else {
            // The name is set before updateQuickLoginView so that, when a saved quick-login record
            // exists, its user name replaces this placeholder text.
            userNameView.setText("未登录");
            loadVipIcon(R.drawable.icon_go_login);
            userNameDesc.setText("开通立享多重特权");
            actionButton.setText("立即开通");
            saveMoneyDesc.setVisibility(GONE);
            discountTip.setVisibility(VISIBLE);
            discountTip.setText("记录、同步您的信息");
            discountTip.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            updateQuickLoginView(PassportManager.getInstance().getQuickLoginInfo(), false);
            taskCenterButton.setVisibility(GONE);
        }
    }

    /**
     * The same resource serves as placeholder and error image, so the badge shows this icon even
     * if the load fails. Loading with the application context ties the request to the app's
     * lifecycle rather than to this view's activity.
     */
    private void loadVipIcon(int iconRes) {
        Glide.with(ServiceLocator.getInstance().getAppService().getAppContext())
                .load(iconRes)
                .placeholder(iconRes)
                .error(iconRes)
                .into(vipBadgeImage);
    }

    /**
     * Resets the card on logout. On login it only sets the name text and default badge and hides
     * the quick-login group; the avatar and VIP state are left to loadUserImage and showVipView.
     */
    public void loginChanged(boolean isLogin, String userIconUrl) {
        if (!isLogin) {
            avatarImage.setImageResource(R.drawable.icon_head_young);
            userNameView.setText("未登录");
            userNameDesc.setText("开通立享多重特权");
            actionButton.setText("立即开通");
            vipBadgeImage.setImageResource(R.drawable.icon_go_login);
            saveMoneyDesc.setVisibility(GONE);
            discountTip.setVisibility(VISIBLE);
            discountTip.setText(R.string.login_tips_content);
            // Clears any arrow drawable that updateVipInfo may have put on the tip earlier.
            discountTip.setCompoundDrawables(null, null, null, null);
            updateQuickLoginView(PassportManager.getInstance().getQuickLoginInfo(), false);
        } else {
            userNameView.setText(userIconUrl);
            vipBadgeImage.setImageResource(R.drawable.icon_go_login);
            updateQuickLoginView(null, false);
        }
    }

    /**
     * Loads the avatar as a bitmap cut to a circle, caching on disk; the default head is shown
     * while loading and replaces the image if the load fails.
     */
    public void loadUserImage(final String url) {
        LogUtils2.d("image---------", "-----加载头像数据url:" + url);
        Glide.with(ServiceLocator.getInstance().getAppService().getAppContext())
                .asBitmap()
                .load(url)
                .placeholder(R.drawable.icon_head_young)
                .error(R.drawable.icon_head_young)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(avatarImage);
    }

    public void setQuickLoginInfo(PassportManager.QuickLoginInfo info) {
        updateQuickLoginView(info, false);
    }

    /**
     * Shows the quick-login entry only when nobody is logged in and info is not null; otherwise it
     * restores the normal name width and the badge. With reset true the avatar also returns to the
     * default head.
     */
    private void updateQuickLoginView(PassportManager.QuickLoginInfo info, boolean reset) {
        if (ServiceLocator.getInstance().getAccountService().isLogin() ||
                info == null) {
            if (reset) {
                avatarImage.setImageResource(R.drawable.icon_head_young);
            }
            userNameView.setMaxWidth(ScreenUtils2.dip2pxforInt(getContext(), 300f));
            quickLoginGroup.setVisibility(GONE);
            vipBadgeImage.setVisibility(VISIBLE);
        } else {
            userNameView.setText(info.userName);
            if (!TextUtils.isEmpty(info.portrait)) {
                loadUserImage(info.portrait);
            } else {
                avatarImage.setImageResource(R.drawable.icon_head_young);
            }
            // The name is narrowed from 300dp to 170dp while the quick-login group is on screen.
            userNameView.setMaxWidth(ScreenUtils2.dip2pxforInt(getContext(), 170f));
            quickLoginDesc.setText(info.des);
            // 按快捷登录类型显示提示文案
            switch (info.type) {
                default: {
                    quickLoginTip.setText("最近登录");
                }
                break;
                case 1: {
                    quickLoginTip.setText("互通登录");
                }
                break;
                case 2: {
                    quickLoginTip.setText("本机登录");
                }
                break;
            }
            quickLoginGroup.setVisibility(VISIBLE);
            // INVISIBLE, unlike GONE, keeps the badge's space in the layout.
            vipBadgeImage.setVisibility(INVISIBLE);
            // The task-center button is hidden here but not reshown in the other branch;
            // updateVipInfo sets its visibility itself after calling this method.
            taskCenterButton.setVisibility(GONE);
        }
    }

    /**
     * Starts a login with the saved quick-login record only when the context is an Activity that
     * is neither finishing nor destroyed; otherwise nothing happens and this method never calls
     * the listener.
     */
    public void quickLogin(ILoginListener loginListener) {
        if (getContext() instanceof Activity &&
                !((Activity) getContext()).isFinishing() &&
                !((Activity) getContext()).isDestroyed()) {
            PassportManager.getInstance().loginWithSavedInfo((Activity) getContext(), loginListener, 98);
        }
    }
}
