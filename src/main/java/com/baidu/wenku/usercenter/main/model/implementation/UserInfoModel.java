/*
 * Loads the user's profile and sends the parsed result to a UserInfoListener. The request is built
 * from the sync timer's elapsed time and sent with HttpRequestManager. On success, parsing and the
 * derived values (auth state, expiring-ticket text, VIP flag, vip url) are worked out inside a
 * TaskExecutor2 task, and each listener call is posted back with runTaskOnUiThread. The parse also
 * writes WKConfig.userVipType and stores uid_str in SharedPreferenceCache. Network failures reach
 * onError directly, and any exception during parsing reports onError with the success code.
 */
package com.baidu.wenku.usercenter.main.model.implementation;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.entity.UserInfoData;
import com.baidu.wenku.usercenter.main.model.contract.UserInfoLoader;
import com.baidu.wenku.usercenter.request.UserInfoRequest;

/**
 * 用于加载 用户信息的model
 */
public class UserInfoModel implements UserInfoLoader {

    @Override
    public void loadUserInfo(final boolean showReferRedDot, final UserInfoListener listener) {
        LogUtils2.d("userinfo", "------------请求userinfo接口");

        // The URL and the full parameter map both come from this one request object.
        final UserInfoRequest request = new UserInfoRequest(BusinessServiceHub.getInstance().getSyncTimer().getElapsedTime());
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(final int code, final String response) {

                // The response is handled inside a TaskExecutor2 task rather than in the callback
                // itself.
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        // With no listener, nothing is parsed, reported or stored, including
                        // uid_str.
                        if (listener == null) {
                            return;
                        }
                        LogUtils2.d(response);
                        try {
                            final UserInfoData data = JSON.parseObject(response, UserInfoData.class);
                            if (data != null) {
                                // A missing mStatus counts as success. For mCode 1, onError(1, "")
                                // runs and then onUserInfoEntity(mData), where mData may be null.
                                // Returning here skips the VIP parsing, onIncome and the uid_str
                                // write.
                                if (data.mStatus != null && data.mStatus.mCode != 0) {
                                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onError(data.mStatus.mCode, "");
                                            listener.onUserInfoEntity(data.mData);
                                        }
                                    });
                                    return;
                                }
                                final UserInfoData.UserInfoEntity mData = data.mData;
                                if (mData != null) {
                                    // 认证字段只在 mPopup 为 "1" 时有效，否则记为 "-2"
                                    String auth = mData.mAuth;
                                    // For example, mAuth "2" with mPopup "1" keeps "2", while
                                    // mAuth "2" with mPopup "0" gives "-2".
                                    if (TextUtils.isEmpty(auth) || !"1".equals(mData.mPopup)) {
                                        auth = "-2";
                                    }

                                    String popText = "";
                                    // For example, 3 expiring tickets give "3张即将到期", and 0 leaves
                                    // the text empty.
                                    if (mData.impendingFailureTicket > 0) {
                                        popText = mData.impendingFailureTicket + "张即将到期";
                                    }

                                    // onUserInfo and onUserInfoEntity fire only when mVip is
                                    // present, while onIncome and the uid_str write happen
                                    // whenever mData exists.
                                    if (mData.mVip != null) {
                                        boolean isVip = false;
                                        if (mData.mVip != null) {
                                            JSON jiaoyuVipInfo = mData.mVip.mJiaoyuVipInfo;
                                            // Only a JSONObject is converted into VipInfo. Any
                                            // other JSON shape leaves isVip false and userVipType
                                            // unchanged.
                                            if (jiaoyuVipInfo != null && jiaoyuVipInfo instanceof JSONObject) {
                                                UserInfoData.VipInfo vipInfo = JSON.toJavaObject((JSONObject) jiaoyuVipInfo, UserInfoData.VipInfo.class);
                                                isVip = vipInfo.mIsVip;
                                                // This sets a global config value from inside the
                                                // TaskExecutor2 task.
                                                WKConfig.getInstance().userVipType = vipInfo.type;
                                            }
                                        }

                                        // vipUrl stays null unless navipMutexInfo's status matches
                                        // one of the two listed values, which turns it into an
                                        // empty string. It reaches the listener as umsmsg.
                                        String vipUrl = null;
                                        if (mData.navipMutexInfo != null) {
                                            if ("3108".equals(mData.navipMutexInfo.status) || "3109".equals(mData.navipMutexInfo.status)) {
                                                vipUrl = "";
                                            }
                                        }
                                        // Final copies let the anonymous Runnable capture the
                                        // values worked out above.
                                        final String authFinal = auth;
                                        final String popTextFinal = popText;
                                        final boolean finalIsVip = isVip;
                                        final String finalVipUrl = vipUrl;
                                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The three findBookRecommend, addbookmark and
                                                // curationRecommend flags are always false here, and
                                                // showReferRedDot is passed through from the caller.
                                                listener.onUserInfo(mData.downloadTickets, mData.userWealth,
                                                        mData.signinStatus,
                                                        false, false, false,
                                                        finalIsVip, authFinal, popTextFinal, finalVipUrl, showReferRedDot, mData);
                                                listener.onUserInfoEntity(mData);
                                            }
                                        });
                                    }

                                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onIncome(mData.mShowIncome);
                                        }
                                    });

                                    // The uid is stored from inside the task, after the UI
                                    // callbacks have been posted.
                                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("uid_str", mData.mUidStr);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or deriving values reports the response
                            // code from onSuccess with an empty message. Callbacks posted before
                            // the exception still run.
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(code, "");
                                }
                            });
                            e.printStackTrace();
                        }

                    }
                });

            }

            @Override
            public void onFailure(int code, String message) {
                // This call is not posted through runTaskOnUiThread, so it runs on whatever thread
                // invokes onFailure.
                listener.onError(code, message);
            }
        });
    }


    /**
     * For a server status error, onError is followed by onUserInfoEntity.
     */
    public interface UserInfoListener {

        void onError(int code, String errorMessage);

        /**
         * The loader fills couponNum from downloadTickets, accountNum from userWealth and
         * continuouslySignNum from signinStatus.
         */
        void onUserInfo(String couponNum, String accountNum,
                        String continuouslySignNum,
                        boolean findBookRecommend, boolean addbookmark,
                        boolean curationRecommend,
                        boolean enjoyVip, String authentication, String popText, String umsmsg, boolean showReferRedDot, UserInfoData.UserInfoEntity userInfo);

        void onIncome(String income);

        void onUserInfoEntity(UserInfoData.UserInfoEntity userInfo);
    }

}
