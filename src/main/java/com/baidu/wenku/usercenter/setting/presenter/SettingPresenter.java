/*
 * Mediates the settings screen between account and cache services and a SettingView callback.
 * Login state, display name and third-party bind flags go through an AccountHelper that each
 * presenter creates for itself, while login, logout and the account center are handed to service
 * hubs. Cache work runs through TaskExecutor: refreshCacheSize recomputes the size in the
 * background and then notifies the view on the UI thread, and clearCache schedules background work
 * only when the measured size is positive. Every view callback is null-checked, so the view can be
 * swapped or cleared through setSettingView.
 */
package com.baidu.wenku.usercenter.setting.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.main.model.CacheManager;
import com.baidu.wenku.usercenter.main.model.implementation.AccountHelper;
import com.baidu.wenku.usercenter.setting.view.callback.SettingView;

/**
 * 个人中心presenter.
 */
public class SettingPresenter {

    /**
     * Target of all presenter callbacks; when null, results are silently dropped.
     */
    public SettingView settingView;
    public AccountHelper userModel;

    public SettingPresenter(SettingView settingView) {
        this.settingView = settingView;
        userModel = new AccountHelper();
    }

    public void setSettingView(SettingView settingView) {
        this.settingView = settingView;
    }

    /**
     * Pushes the current login state to the view; a logged-in user with an empty name is shown
     * with the default user name string, and the logged-out state passes an empty name.
     */
    public void updateLoginView() {
        if (userModel.isLogin()) {
            String name = userModel.getName();
            if (TextUtils.isEmpty(name)) {
                name = userModel.getString(R.string.default_user_name);
            }
            if (settingView != null) {
                settingView.isLogin(true, name);
            }
        } else {
            if (settingView != null) {
                settingView.isLogin(false, "");
            }
        }
    }

    public boolean isLogin() {
        return userModel.isLogin();
    }

    public void refreshAccount(Activity activity) {
        ServiceLocator.getInstance().getAccountService().openAccountCenter();
    }

    /**
     * Opens the login screen so its result returns to the given activity under requestCode; any
     * Throwable from the business manager is logged and swallowed, so callers get no failure
     * signal.
     */
    public void startLoginForResult(Activity activity, int requestCode) {
        try {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, requestCode);
        } catch (Throwable e) {
            LogUtils2.e("gotoLoginPage:", e.getMessage());
        }
    }

    /**
     * 清除缓存.
     */
    public void clearCache() {
        // A size of zero or less skips the background task and reports completion at once, so
        // either branch ends with clearCacheFinish when a view is attached.
        if (CacheManager.getInstance().getCacheSize() > 0.0) {
            TaskExecutor.executeTask(new Runnable() {
                @Override
                public void run() {
                    CacheManager.getInstance().clearCache();
                    if (settingView != null) {
                        settingView.clearCacheFinish();
                    }
                }
            });
        } else {
            if (settingView != null) {
                settingView.clearCacheFinish();
            }
        }
    }

    /**
     * 退出登录.
     */
    public void logout3() {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().logout();
    }

    /**
     * 解绑人人和新浪账号.
     */
    public void unbindThirdPartyAccounts() {
        // Writes false for both bind flags rather than removing the keys.
        userModel.putBoolean("renren_bind", false);
        userModel.putBoolean("sina_bind", false);
    }

    /**
     * 重置用户pass认证状态.
     */
    public void resetPassAuth() {
        // Stores the string -1 under user_pass_auth in the preference cache obtained from the
        // application context, not an activity.
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString(
                "user_pass_auth",
                "-1");
    }

    /**
     * 刷新缓存大小.
     */
    public void refreshCacheSize() {
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                // The size is computed off the UI thread, and only afterwards is the view told to
                // re-read it, hence the nested hop back to the UI thread.
                CacheManager.getInstance().calculateCacheSize();
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (settingView != null) {
                            settingView.setCacheSize();
                        }
                    }
                });
            }
        });
    }
}
