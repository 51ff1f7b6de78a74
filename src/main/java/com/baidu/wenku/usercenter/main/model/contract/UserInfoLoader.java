/*
 * Contract for loading user info, with the result reported to a UserInfoModel.UserInfoListener.
 */
package com.baidu.wenku.usercenter.main.model.contract;

import com.baidu.wenku.usercenter.main.model.implementation.UserInfoModel;

public interface UserInfoLoader {
    void loadUserInfo(boolean z, UserInfoModel.UserInfoListener userInfoListener);
}
