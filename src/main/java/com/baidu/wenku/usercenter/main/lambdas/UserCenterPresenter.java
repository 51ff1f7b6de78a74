/*
 * Drives the user center screen. It holds the view, an AccountHelper for account and preference
 * access, and a UserInfoModel for profile loading. Most methods forward to these or open another
 * page through the router from BusinessServiceHub. Network work starts here and finishes in the
 * callback classes (page config, news red point, sign-in, passport user info and the login task
 * award), each given this presenter so it can reach the view through getView. Pages that need an
 * account check isLogin first and start login for a result when logged out.
 */
package com.baidu.wenku.usercenter.main.lambdas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.pushservicecomponent.manager.PushManager3;
import com.baidu.wenku.pushservicecomponent.manager.PushManager2;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.model.taskcenter.request.TaskAwardRequest;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.focus.view.FocusAuthorListActivity;
import com.baidu.wenku.usercenter.main.model.contract.UserHost;
import com.baidu.wenku.usercenter.main.model.contract.UserInfoLoader;
import com.baidu.wenku.usercenter.main.model.implementation.AccountHelper;
import com.baidu.wenku.usercenter.main.model.implementation.UserInfoModel;
import com.baidu.wenku.usercenter.main.view.activity.YoungUserCenterFragment;
import com.baidu.wenku.usercenter.main.view.contract.UserCenterView;
import com.baidu.wenku.usercenter.request.PageConfigRequest;
import com.baidu.wenku.usercenter.setting.view.activity.SettingActivity;
import com.baidu.wenku.usercenter.signin.action.SignInManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import service.passport.utils.PassportManager;

public class UserCenterPresenter {
    public UserCenterView view;
    public UserHost model;
    public UserInfoLoader userInfoModel;
    /**
     * Context given at construction. The push tip and push enable methods use its application
     * context, and a null context makes shouldShowPushTip return false.
     */
    public Context mContext;

    public UserCenterPresenter(UserCenterView view, Context context) {
        this.mContext = context;
        this.view = view;
        this.model = new AccountHelper();
        this.userInfoModel = new UserInfoModel();
    }

    public UserCenterView getView() {
        return view;
    }

    /**
     * Used by PageConfigCallback as the fallback layout. Returns the bundled asset text, or an
     * empty string when the asset cannot be read.
     */
    public String getUsercenterConfig() {
        return readConfigFile();
    }

    /**
     * 加载个人信息请求
     *
     * @param listener         回调
     * @param isLoadPersonData 是否加载详细个人信息
     */
    public void loadUserInfo(UserInfoModel.UserInfoListener listener, boolean isLoadPersonData) {
        userInfoModel.loadUserInfo(isLoadPersonData, listener);
    }

    /**
     * 加载个人主页配置
     */
    public void loadPageConfig() {
        PageConfigRequest request = new PageConfigRequest();
        // The request also goes to the callback, because the reply is split by the request's scene
        // id.
        HttpRequestManager.getInstance().postJsonAsync(request.buildRequestUrl(), request.buildJsonParams(), new PageConfigCallback(this, request));
    }

    private String readConfigFile() {
        String content = "";
        try {
            // Opened through the application context from ServiceLocator, so reading the asset
            // does not depend on mContext.
            InputStream inputStream = ServiceLocator.getInstance().getAppService()
                    .getAppContext().getAssets().open("usercenterconfig");
            content = FileUtils2.readFileContent(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    public void putBoolean(String key, boolean value) {
        model.putBoolean(key, value);
    }

    public void putString(String key, String value) {
        model.putString(key, value);
    }

    public boolean isLogin() {
        return model.isLogin();
    }

    public String getString(int resId, Object... formatArgs) {
        return model.getString(resId, formatArgs);
    }

    public void loginForResult(Fragment fragment, Context context, int requestCode) {
        model.loginForResult(fragment, context, requestCode);
    }

    public void logout(){
        BusinessServiceHub.getInstance().getWenkuBusinessManager().logout();
    }

    public void clearBindStatus() {
        model.putBoolean("renren_bind", false);
        model.putBoolean("sina_bind", false);
    }

    public void resetPassAuth() {
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("user_pass_auth", "-1");
    }

    private void refreshPassportUserInfo() {
        // Fetching passport info needs a logged-in model with a session; otherwise the method
        // returns without a request.
        if (this.model == null || !this.model.isLogin() || this.model.getSession() == null) {
            return;
        }
        PassportManager.getInstance().fetchUserInfo(new UserInfoCallback(this));
    }

    public void updateLoginView() {
        try {
            if (this.model != null && this.model.isLogin()) {
                String uName = this.model.getName();
                if (TextUtils.isEmpty(uName))
                    uName = this.model.getString(R.string.default_user_name);
                // The view is updated from the locally stored name without waiting for the
                // passport callback. When that name is empty, the default user name string is
                // used.
                refreshPassportUserInfo();
                if (view != null) {
                    view.isLogin(true, uName);
                }
            } else {
                if (view != null) {
                    view.isLogin(false, "");
                }
            }
        } catch (Exception e) {
            // Any exception from the model or view is printed here, and the view is left as it
            // was.
            e.printStackTrace();
        }
    }

    public void signIn(int signType, String source) {
        FragmentActivity fragmentActivity = null;
        // Only a YoungUserCenterFragment view supplies an activity; with any other view,
        // SignInManager gets a null activity.
        if(view != null && view instanceof YoungUserCenterFragment){
            fragmentActivity = ((YoungUserCenterFragment)view).getActivity();
        }
        SignInManager.getInstance().requestSignIn(source, signType, null, null, new SignInCallback(this, signType, source), fragmentActivity);
    }

    public void openBeans(Fragment fragment, Context context) {
        if (!isLogin()) {
            // When logged out, each protected page starts login with its own request code and does
            // not open the page: 51 here, 16 for the sign center, 85 for rewards and 23 for
            // orders.
            loginForResult(fragment, context, 51);
        } else {
            String title = ServiceLocator.getInstance().getAppService().getAppContext().getResources().getString(R.string.uc_account_wk_beans);
            String url = ApiUrls.Urls.stSanHomeUrl + ApiUrls.Urls.beanPath;
            BusinessServiceHub.getInstance().getWenkuRouter().openDetail(context, title, url);
        }
    }

    public void openCoupon(Context context) {
        StatisticsApi.onEventByResId("personcenter_coupon_click", R.string.stat_user_ticket);
        // The context must be an Activity here, as in openCardPackage, openIncome, openAccountPage
        // and openAccountLink; any other Context type throws ClassCastException at the cast.
        BusinessServiceHub.getInstance().getWenkuRouter().openCardPage((Activity) context, "我的下载券", "my_load_ticket_page");
    }

    public void openSignCenter(Fragment fragment, Context context, String source) {
        if (!isLogin()) {
            loginForResult(fragment, context, 16);
        } else {
            // Builds the sign center URL with the source as a query parameter. For source "mine"
            // the URL becomes stSignUrl + "?source=mine"; with an empty source it is stSignUrl
            // alone.
            StringBuilder sb = new StringBuilder();
            sb.append(ApiUrls.Urls.stSignUrl);
            if (!TextUtils.isEmpty(source)) {
                sb.append("?");
                sb.append("source");
                sb.append("=");
                sb.append(source);
            }
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("title", "签到中心");
            hashMap.put("url", sb.toString());
            hashMap.put("naviClear", "1");
            hashMap.put("headerType", "112");
            BusinessServiceHub.getInstance().getWenkuRouter().openWithStrings(context, hashMap);
        }
    }

    public void openCardPackage(Context context) {
        BusinessServiceHub.getInstance().getWenkuRouter().openCardPage((Activity) context, "我的卡包", "my_card_page");
    }

    public void openIncome(Context context) {
        BusinessServiceHub.getInstance().getWenkuRouter().openCardPage((Activity) context, "我的收入", "my_income_page");
    }

    public void openReward(Fragment fragment, Context context) {
        if (!isLogin()) {
            loginForResult(fragment, context, 85);
        } else {
            String rewardUrl = ApiUrls.Urls.stSanHomeUrl + "my_reward";
            BusinessServiceHub.getInstance().getWenkuRouter().openPreview(context, context.getResources().getString(R.string.wk_prize), false, rewardUrl,false);
        }
    }

    public void openInviteCode(Fragment fragment, Context context) {
        // The invite code page opens without a login check.
        String inviteCodeUrl = ApiUrls.Urls.stSanHomeUrl + ApiUrls.Urls.myInvitePath;
        BusinessServiceHub.getInstance().getWenkuRouter().openDetail(context, "邀请码", inviteCodeUrl);
    }

    public void openOrders(Fragment fragment, Context context) {
        if (!isLogin()) {
            loginForResult(fragment, context, 23);
        } else {
            String orderUrl = ApiUrls.Urls.stSanHomeUrl + ApiUrls.Urls.myOrderPath;
            BusinessServiceHub.getInstance().getWenkuRouter().openDetail(context, "我的订单", orderUrl);
        }
    }

    public void openSettings(Activity activity) {
        // A null or finishing activity makes this a no-op, so no activity is started from one that
        // is closing.
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, SettingActivity.class);
            activity.startActivity(intent);
        }

    }

    public void openScienceExchange(Activity activity) {
        String exchangeUrl = ApiUrls.Urls.stSanHomeUrl + "st_exchange";
        BusinessServiceHub.getInstance().getWenkuRouter().openPreview(activity, activity.getResources().getString(R.string.wk_science), false, exchangeUrl, false);
    }

    public void openAccountPage(Context context, String url) {
        // openAccountPage and openAccountLink both pass their string to checkDocPermission in the
        // same way.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) context, url);
    }

    public void openAccountLink(Context context, String val) {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) context, val);
    }

    public void openAccountManage(Activity activity) {
        BusinessServiceHub.getInstance().getSyncTimer().startTimer(activity);
    }

    public void loadNewsRedPoint(boolean fromCache) {
        // The flag is inverted: fromCache true calls loadData with false. The result arrives in
        // NewsRedPointCallback.
        BusinessServiceHub.getInstance().getSyncTimer().loadData(!fromCache, new NewsRedPointCallback(this));
    }

    public void openFocusAuthors(FragmentActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, FocusAuthorListActivity.class);
            activity.startActivity(intent);
        }
    }

    public void openAnswerUpload(FragmentActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            String title = ServiceLocator.getInstance().getAppService().getAppContext().getResources().getString(R.string.user_center_my_find_answer_upload);
            String url = ApiUrls.Urls.myUploadsUrl;
            BusinessServiceHub.getInstance().getWenkuRouter().openDetail(activity, title, url);
        }
    }

    public boolean shouldShowPushTip() {
        if (mContext == null) {
            return false;
        }
        // 如果关闭了推送开关提示框，那么7天之内只用弹出1次
        long time = SharedPreferenceCache.getInstance(mContext.getApplicationContext()).getLong("push_tip_widget_close_timestamp", -1);
        // A stored timestamp of 0 or less skips the seven-day check; this includes the default -1
        // when the tip was never closed.
        if (time > 0) {
            long diff = System.currentTimeMillis() - time;
            // Seven days is 7*24*3600*1000 = 604,800,000 ms, which fits in an int. A tip closed
            // three days ago gives a diff of 259,200,000, below the limit, so false is returned.
            if (diff < 7 * 24 * 3600 * 1000) {
                return false;
            }
        }
        if (!PushManager2.isNotificationEnabled(mContext.getApplicationContext())) {
            // 如果推送关闭了，弹窗提示用户开启
            return true;
        }
        // With system notifications on, the tip shows only when the app's own push_switch is
        // stored as false; the switch defaults to true when never set.
        return !SharedPreferenceCache.getInstance(mContext.getApplicationContext()).getBoolean("push_switch", true);
    }

    public void closePushTip() {
        // Records the close time that shouldShowPushTip compares against to hold the tip back for
        // seven days.
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putLong("push_tip_widget_close_timestamp", System.currentTimeMillis());
    }

    public void enablePush() {

        // The push switch is saved as on before push starts, so shouldShowPushTip stops reporting
        // it as off even if starting push fails.
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("push_switch", true);
        try {
            boolean isPush = PushManager3.getInstance().startPush2();
            // When startPush2 reports false, push is initialised instead. Any Throwable from
            // either call is printed and does not stop the notification check below.
            if (!isPush) {
                PushManager3.getInstance().init(mContext.getApplicationContext());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // If the system still blocks notifications, the system notification settings are opened so
        // the user can allow them.
        if (!PushManager2.isNotificationEnabled(mContext.getApplicationContext())) {
            PushManager2.openNotificationSettings(mContext.getApplicationContext());
        }
    }

    public void goToVipIntroduce(Activity activity) {
        String vipUrl = ApiUrls.Urls.vipCashierUrl + "?vipPaySource=203";
        BusinessServiceHub.getInstance().getWenkuRouter().openReader(activity, "不挂科会员", false, vipUrl, false, 3, 22);
    }

    public void checkLoginTask() {
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            // Looper.getQueue needs API 23, so older versions send the request at once instead of
            // waiting for the main thread to go idle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Looper.getMainLooper().getQueue()
                        .addIdleHandler(() -> onIdleLoginTask());
            } else {
                requestLoginTask();
            }
        }
    }

    // 返回 false，空闲回调只执行一次
    private boolean onIdleLoginTask() {
        requestLoginTask();
        return false;
    }

    private void requestLoginTask() {
        // The award request is skipped once "key_login_task_dialog_shown" is stored as true. Its
        // reply is handled by LoginTaskCallback.
        if (!SharedPreferenceCache.getDefaultInstance().getBoolean("key_login_task_dialog_shown", false)) {
            TaskAwardRequest request = new TaskAwardRequest();
            HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.getCommonParams(), (LoadCallback) new LoginTaskCallback(this));
        }
    }
}
