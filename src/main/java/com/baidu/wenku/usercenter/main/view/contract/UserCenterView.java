/*
 * Declares the callbacks a user-center screen implements to receive login state, a VIP refresh,
 * sign-in dialog and failure notices, a news-center red-dot toggle and page configuration.
 */
package com.baidu.wenku.usercenter.main.view.contract;

import com.baidu.wenku.usercenter.entity.YoungXPageConfigEntity;

public interface UserCenterView {

    void isLogin(boolean isLogin, String bduss);

    void refreshUserInfo(boolean isVip);

    void showSignDialog(int type, Object obj, String msg);

    public void signInFailedNotLogin();

    void changeNewsCenterRedPoint(boolean status);

    void initXpageData(YoungXPageConfigEntity xPageConfigEntity);
}
