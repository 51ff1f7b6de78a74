/*
 * Receives the user-info load started by UserCenterPresenter.checkVipStatus and turns it into one
 * VIP verdict for the caller's ResultCallback. The user counts as VIP if any of the four VIP flags
 * is true. The verdict, the ticket and a loaded marker are then saved to shared preferences, and
 * the verdict is passed to the event tracker. A failed load reports false and stores nothing.
 */
package com.baidu.wenku.usercenter;

import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.entity.UserInfoData;
import com.baidu.wenku.usercenter.main.model.implementation.UserInfoModel;

public class UserInfoCheckListener implements UserInfoModel.UserInfoListener {
    private final UserCenterPresenter presenter;
    private final ResultCallback callback;

    public UserInfoCheckListener(UserCenterPresenter userCenterPresenter, ResultCallback resultCallback) {
        this.presenter = userCenterPresenter;
        this.callback = resultCallback;
    }

    @Override
    public void onUserInfoEntity(UserInfoData.UserInfoEntity infoEntity) {

    }

    @Override
    public void onUserInfo(String userTicket, String userWealth, String userIdentity, boolean isNewVip, boolean isBaseVip, boolean isEduVip, boolean isJiaoyuVip, String userPassAuth, String vipResidueDay, String avatarUrl, boolean isLogin, UserInfoData.UserInfoEntity userInfoEntity) {
        // For example, new=false, base=true, edu=false, jiaoyu=false gives true, and all four
        // false gives false.
        boolean bIsVIP = isNewVip || isBaseVip || isEduVip || isJiaoyuVip;
        // The caller is told first, with code 0, before anything is cached; callback is called
        // without a null check.
        callback.onSuccess(0, bIsVIP);
        // Stores the ticket under user_ticket, the key getPlusAnimateParam later parses as an int.
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .setString("user_ticket", userTicket);
        EventTracker.instance.setVipState(bIsVIP);
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .setBoolean("is_vip", bIsVIP);
        // Marks that a VIP state has been loaded; this is set only on success.
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .setBoolean("is_vip_load_sucess", true);

    }

    @Override
    public void onError(int iFlowId, String message) {
        // Failure is reported as not VIP with code 0, the same shape as a success, and cached
        // values are left as they were.
        callback.onSuccess(0, false);
    }

    @Override
    public void onIncome(String income) {

    }
}
