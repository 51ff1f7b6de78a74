/*
 * Receives the user-info load started by UserCenterPresenter.enterEditMode and caches it. Ticket,
 * wealth, each VIP flag and pass auth are written to shared preferences under their own keys. It
 * then derives the combined VIP state the same way UserInfoCheckListener does, hands it to the
 * event tracker, and stores it with a loaded marker. Nothing is reported back, and the error,
 * entity and income callbacks do nothing.
 */
package com.baidu.wenku.usercenter;

import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.entity.UserInfoData;
import com.baidu.wenku.usercenter.main.model.implementation.UserInfoModel;

public class UserInfoRefreshListener implements UserInfoModel.UserInfoListener {
    private final UserCenterPresenter presenter;

    public UserInfoRefreshListener(UserCenterPresenter userCenterPresenter) {
        this.presenter = userCenterPresenter;
    }

    @Override
    public void onUserInfoEntity(UserInfoData.UserInfoEntity infoEntity) {

    }

    @Override
    public void onUserInfo(String userTicket, String userWealth, String userIdentity, boolean isNewVip, boolean isBaseVip, boolean isEduVip, boolean isJiaoyuVip, String userPassAuth, String vipResidueDay, String avatarUrl, boolean isLogin, UserInfoData.UserInfoEntity userInfoEntity) {
        LogUtils2.d("userinfo", "刷新------userinfo接口");
        // Each VIP tier is kept under its own key, while is_vip below holds only their OR.
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .putString("user_ticket", userTicket);
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .putString("user_wealth", userWealth);
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .putBoolean("user_new_vip", isNewVip);
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .putBoolean("user_base_vip", isBaseVip);
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .putBoolean("user_edu_vip", isEduVip);
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .putBoolean("user_jiaoyu_vip", isJiaoyuVip);
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .putString("user_pass_auth", userPassAuth);
        // Any one flag makes the user VIP; for example, only isJiaoyuVip true still yields true.
        boolean bIsVip = isNewVip || isBaseVip || isEduVip || isJiaoyuVip;
        EventTracker.instance.setVipState(bIsVip);
        // These two keys match the ones UserInfoCheckListener writes, so either load path leaves
        // is_vip and is_vip_load_sucess current.
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .setBoolean("is_vip", bIsVip);
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .setBoolean("is_vip_load_sucess", true);
    }

    @Override
    public void onError(int iFlowId, String message) {

    }

    @Override
    public void onIncome(String income) {

    }
}
