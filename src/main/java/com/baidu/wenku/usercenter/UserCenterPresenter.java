/*
 * Implements WenkuServiceApi for the user-center module, mostly by forwarding each call to a
 * singleton manager or starting an activity. It holds two pieces of state: the
 * YoungUserCenterFragment made by getFragment, which signIn needs, and a lazily built
 * UserInfoModel shared by enterEditMode and checkVipStatus. Network work goes through
 * HttpRequestManager with this package's callbacks: AbnormalAccountCallback for the account check
 * and SigninStatusCallback for sign-in state. User-info loads report to UserInfoRefreshListener or
 * UserInfoCheckListener.
 */
package com.baidu.wenku.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.WenkuServiceApi;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.database.LocalNotifyBean;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ActionCallBack;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.main.model.implementation.UserInfoModel;
import com.baidu.wenku.usercenter.main.view.activity.YoungUserCenterFragment;
import com.baidu.wenku.usercenter.plugin.model.PluginInfo;
import com.baidu.wenku.usercenter.plugin.model.implementation.PdfPluginManager;
import com.baidu.wenku.usercenter.setting.view.activity.PrivacySettingActivity;
import com.baidu.wenku.usercenter.setting.view.activity.RecommendSettingActivity;
import com.baidu.wenku.usercenter.signin.action.SignInManager;
import com.baidu.wenku.usercenter.signin.action.SignNotifyManager;
import com.baidu.wenku.usercenter.signin.notify.LocalNotifyManager;
import com.baidu.wenku.usercenter.skin.view.MySkinActivity;
import com.baidu.wenku.usercenter.request.UserInfoRequest;
import com.baidu.wenku.uniformcomponent.api.AccountStatusRequest;

public class UserCenterPresenter implements WenkuServiceApi {
    /**
     * Set only by getFragment; signIn does nothing until then.
     */
    public YoungUserCenterFragment fragment;
    public UserInfoModel userInfoModel;

    public UserCenterPresenter() {
    }

    @Override
    public Fragment getFragment() {
        // Each call builds a new fragment and replaces the reference that signIn uses.
        fragment = new YoungUserCenterFragment();
        return fragment;
    }

    @Override
    public void updateBook(String bookId) {

    }

    @Override
    public void attachActivity(Activity activity) {
        // Opens the VIP cashier page in a preview, with the fixed pay source appended as the query
        // string.
        String url = ApiUrls.Urls.vipCashierUrl + "?vipPaySource=203";
        BusinessServiceHub.getInstance().getWenkuRouter()
                .openPreview(activity, "不挂科会员", false, url, true);

    }

    @Override
    public void detachActivity(Activity activity) {
        // Opens the skin screen.
        activity.startActivity(new Intent(activity, MySkinActivity.class));
    }

    @Override
    public void openPrivacySetting(Activity activity) {
        PrivacySettingActivity.start(activity);
    }

    @Override
    public void startRecommendSetting(Activity activity) {
        RecommendSettingActivity.start(activity);
    }

    @Override
    public int getPlusAnimateParam() {
        // Reads the ticket cached by the user-info listeners, defaulting to "0".
        String ticket = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getString("user_ticket", "0");
        int vipTicket = 0;
        // "12" gives 12, while a value that does not parse, such as "abc" or null, is printed and
        // 0 is returned.
        try {
            vipTicket = Integer.parseInt(ticket);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return vipTicket;
    }


    @Override
    public void signIn(String bookId) {
        if (fragment != null) {
            fragment.signIn(bookId);
        }
    }

    @Override
    public boolean isDownloading() {
        // Reports whether the PDF plugin is installed.
        return PdfPluginManager.getInstance().isPluginInstalled();
    }

    @Override
    public boolean isEditMode() {
        // Returns the result of loadPlugin, so each call goes through the plugin load.
        return PdfPluginManager.getInstance().loadPlugin();
    }

    @Override
    public void enterEditMode() {

        // The model is created lazily and shared with checkVipStatus, so both reuse one instance.
        if (userInfoModel == null) {
            userInfoModel = new UserInfoModel();
        }
        // The listener only caches the results; nothing is returned to the caller.
        userInfoModel.loadUserInfo(false, new UserInfoRefreshListener(this));
    }

    @Override
    public void addLocalNotify(LocalNotifyBean noteBean) {
        LocalNotifyManager.getInstance().insertOrUpdateNotify(noteBean);
    }

    @Override
    public void exitEditMode() {
        SignInManager.getInstance().clear();
    }

    @Override
    public void clearSelection() {
        // onDayChanged gets 2 here and 1 in refreshData.
        SignInManager.getInstance().onDayChanged(2);
    }

    @Override
    public void refreshPage() {

    }

    @Override
    public String getPushCheckModelJson() {
        return SignInManager.getInstance().buildReminderMessage();
    }

    @Override
    public void refreshData() {
        SignInManager.getInstance().onDayChanged(1);
    }

    @Override
    public void showLoading() {
        SignNotifyManager.getInstance().scheduleTomorrowCouponRemind();
    }

    @Override
    public void hideLoading() {
        SignNotifyManager.getInstance().checkAndSendLocalNotify();

    }

    @Override
    public void attachFragment(Fragment frag) {
        if (frag instanceof YoungUserCenterFragment) {
            ((YoungUserCenterFragment) frag).onTabChange();
        }
    }

    @Override
    public void detachFragment(Fragment frag) {
        if (frag instanceof YoungUserCenterFragment) {
            ((YoungUserCenterFragment) frag).onTabUnSelected();
        }
    }

    @Override
    public void registerListener(ActionCallBack actionCallBack) {
        // An account already flagged with isAbnormalAccount == 1 skips the request and fires the
        // callback at once.
        if (WKConfig.getInstance().abnormalAccountInfo != null && WKConfig.getInstance().abnormalAccountInfo.isAbnormalAccount == 1) {
            if (actionCallBack != null) {
                actionCallBack.call();
            }
            return;
        }
        // Only logged-in users are checked. A logged-out user gets the callback immediately, so
        // every branch ends in one callback call.
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            AccountStatusRequest statusRequest = new AccountStatusRequest();
            // AbnormalAccountCallback updates WKConfig from the reply and then calls
            // actionCallBack.
            HttpRequestManager.getInstance().getAsync(statusRequest.buildUrl(), statusRequest.buildParamsMap(), (CodedCallback) new AbnormalAccountCallback(this, actionCallBack));
        } else if (actionCallBack != null) {
            actionCallBack.call();
        }
    }

    @Override
    public void checkVipStatus(ResultCallback resultCallback) {
        if (userInfoModel == null) {
            userInfoModel = new UserInfoModel();
        }
        // UserInfoCheckListener reports the VIP verdict through resultCallback, giving false when
        // the load fails.
        userInfoModel.loadUserInfo(false, new UserInfoCheckListener(this, resultCallback));

    }

    @Override
    public void requestSignState(CodedCallback loadCallback) {
        // The request is built with the sync timer's elapsed time; SigninStatusCallback narrows
        // the reply down to the sign-in status.
        UserInfoRequest infoRequest = new UserInfoRequest(BusinessServiceHub.getInstance().getSyncTimer().getElapsedTime());
        HttpRequestManager.getInstance().getAsync(infoRequest.buildRequestUrl(), infoRequest.buildFullParamsMap(), (CodedCallback) new SigninStatusCallback(this, loadCallback));
    }

    @Override
    public boolean isPushCheckId(String bookId) {
        // Only "222", the msg_id of the sign-in reminder, is a check id. Null and every other id give false.
        return "222".equals(bookId);
    }

    @Override
    public void openWenkuBook(Context context, WenkuBook wenkuBook) {
        // Shows the PDF plugin install dialog for the book.
        PdfPluginManager.getInstance().showInstallDialog(context, wenkuBook, PluginInfo.PluginType.PDF);
    }

    @Override
    public boolean hasShownToday(String bookId) {
        // Shown-today state is answered from SignInManager's per-id signed-today record, which
        // markShownToday writes.
        return SignInManager.getInstance().isSignedToday(bookId);
    }

    @Override
    public void markShownToday(String bookId) {
        SignInManager.getInstance().markSignedToday(bookId);
    }

    @Override
    public void reportPushMessage(String bookId) {
        // Only the sign-in reminder id triggers buildTypeParams.
        if ("222".equals(bookId)) {
            SignInManager.getInstance().buildTypeParams();
        }
    }
}
