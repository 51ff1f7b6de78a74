/*
 * Runs the settings screen. initViews binds the rows and switches, creates the presenter, and
 * registers this activity both as a login listener and as the handler for event type 30. The
 * presenter then reports back through the SettingView callbacks isLogin, setCacheSize and
 * clearCacheFinish. onResume works out the push switch from the stored preference and the system
 * notification permission, then refreshes login, cache size and the upgrade marker. onClick routes
 * row clicks by view id, and some branches record a statistics event. Login request codes 5 and 99
 * are matched in onLoginSuccess, and onDestroy removes what initViews registered.
 */
package com.baidu.wenku.usercenter.setting.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sofire.xclient.privacycontrol.PrvDataManager;
import com.baidu.sofire.xclient.privacycontrol.ui.IDoubleListCallBack;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.pushservicecomponent.manager.PushManager2;
import com.baidu.wenku.pushservicecomponent.manager.PushManager3;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.utils.ErrorLogger;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.about.view.AboutActivity;
import com.baidu.wenku.usercenter.main.model.CacheManager;
import com.baidu.wenku.usercenter.netspeed.view.activity.NetSpeedCheckActivity;
import com.baidu.wenku.usercenter.plugin.view.activity.PluginManagerActivity;
import com.baidu.wenku.usercenter.setting.presenter.SettingPresenter;
import com.baidu.wenku.usercenter.setting.view.callback.SettingView;

import component.toolkit.utils.toast.WenkuToast;
import service.appupgrade.lc.manager.LcPlatform;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * One instance serves as the click listener for every settings row, as the login listener, and as
 * the SettingView that the presenter drives.
 */
public class SettingActivity extends BaseFragmentActivity implements View.OnClickListener,
        ILoginListener, SettingView {
    public WKTextView cacheInfoText;
    public SettingPresenter settingPresenter;
    public RelativeLayout accountLayout;
    public LinearLayout loginBottomLayout;
    /**
     * The two push dialogs are created on first use and reused after that, while the logout dialog
     * is built again each time it is shown.
     */
    public MessageDialog logoutDialog, pushOpenDialog, pushCloseDialog;
    public ScrollView scrollView;
    public ToggleButton pushSwitch, historySearchSwitch;
    public WKTextView updateDescText;
    public WKImageView upgradeRedPoint;
    /**
     * Holds the push state the screen has agreed on. The switch listener compares each new checked
     * value with it, so the setChecked calls made by the code itself (in onResume and when a
     * dialog reverts the switch) stop at the guard instead of opening a dialog again.
     */
    public boolean pushEnabled;
    public View netSpeedCheckLayout;
    public View newToolsLayout;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_setting;
    }

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }

    @Override
    public void initViews() {
        accountLayout = (RelativeLayout) findViewById(R.id.account_layout);
        pushSwitch = (ToggleButton) findViewById(R.id.check_in_push_switch);
        cacheInfoText = (WKTextView) findViewById(R.id.cache_clear_info_textview);
        upgradeRedPoint = (WKImageView) findViewById(R.id.iv_upgrade_red_point);
        updateDescText = (WKTextView) findViewById(R.id.update_textview_desc);
        loginBottomLayout = (LinearLayout) findViewById(R.id.layout_login_bottom);
        scrollView = (ScrollView) findViewById(R.id.sv_root);
        netSpeedCheckLayout = findViewById(R.id.net_speed_check_layout);
        historySearchSwitch = (ToggleButton) findViewById(R.id.history_search_switch);
        // Every other findViewById in this method must run before the listeners below are
        // attached, because those listeners dereference the fields without null checks.
        initToolsEntry();

        accountLayout.setOnClickListener(this);
        findViewById(R.id.cache_clear_layout).setOnClickListener(this);
        findViewById(R.id.plug_layout).setOnClickListener(this);
        findViewById(R.id.version_update_layout).setOnClickListener(this);
        findViewById(R.id.privacy_setting).setOnClickListener(this);
        findViewById(R.id.about_layout).setOnClickListener(this);
        findViewById(R.id.score_layout).setOnClickListener(this);
        findViewById(R.id.logout_textview).setOnClickListener(this);
        findViewById(R.id.permission_layout).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.feedback_layout).setOnClickListener(this);
        netSpeedCheckLayout.setOnClickListener(this);
        findViewById(R.id.double_list_user_layout).setOnClickListener(this);
        findViewById(R.id.double_list_third_layout).setOnClickListener(this);

        setStatusBarColor(this, R.color.color_f5f5f5);

        // The net speed row is hidden unless the stored flag net_check_show is true, and a missing
        // flag counts as false.
        if (SharedPreferenceCache.getInstance(getApplicationContext()).getBoolean("net_check_show", false)) {
            netSpeedCheckLayout.setVisibility(View.VISIBLE);
        } else {
            netSpeedCheckLayout.setVisibility(View.GONE);
        }

        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // An unchanged value means the change came from code that had already set
                // pushEnabled, so the dialogs are skipped.
                if (pushEnabled == isChecked) {
                    return;
                }
                // Turning push on saves the preference and starts the push client at once. The
                // dialog after that only deals with the system notification permission.
                if (isChecked) {
                    pushEnabled = isChecked;
                    SharedPreferenceCache
                            .getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                            .commitBoolean("push_switch", isChecked);
                    try {

                        // If startPush2 returns false, init is called instead. Any Throwable from
                        // the push client is printed and ignored, so the switch stays usable.
                        if (!PushManager3.getInstance().startPush2()) {
                            PushManager3.getInstance().init(SettingActivity.this.getApplicationContext());
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // The opening prompt is shown only when the system has notifications turned
                    // off for the app.
                    if (!PushManager2.isNotificationEnabled(getApplicationContext())) {
                        if (pushOpenDialog == null) {
                            pushOpenDialog = new MessageDialog(SettingActivity.this);
                            pushOpenDialog.setMessageText("打开通知权限，你将收到精心为您准备的优质内容哦", "考虑一下", "前往开通");
                            pushOpenDialog.setListener(new MessageDialog.NegativeClickListener() {
                                @Override
                                public void onNegativeClick() {
                                    // pushEnabled is cleared before setChecked(false), so the
                                    // listener call that follows returns at the equality guard.
                                    pushEnabled = false;

                                    buttonView.setChecked(false);
                                }

                                @Override
                                public void onPositiveClick() {
                                    PushManager2.openNotificationSettings(SettingActivity.this.getApplicationContext());
                                }
                            });
                        }
                        // Because the dialog instance is reused, one that is already showing is
                        // dismissed before show is called again.
                        if (pushOpenDialog.isShowing()) {
                            pushOpenDialog.dismiss();
                        }
                        pushOpenDialog.show();
                    }
                } else {
                    // Turning push off is not saved straight away. The preference is written and
                    // the push client stopped only when the user confirms in this dialog's
                    // negative action.
                    if (pushCloseDialog == null) {
                        pushCloseDialog = new MessageDialog(SettingActivity.this);
                        pushCloseDialog.setMessageText("关闭通知，你将无法收到精心为您准备的优质内容哦", "狠心拒绝", "考虑一下");
                        pushCloseDialog.setListener(new MessageDialog.NegativeClickListener() {
                            @Override
                            public void onPositiveClick() {
                                // Keeping notifications on puts the switch back to checked.
                                // pushEnabled is set first so the resulting callback is ignored.
                                pushEnabled = true;
                                buttonView.setChecked(true);
                            }

                            @Override
                            public void onNegativeClick() {
                                // This dialog is built only in the unchecked branch, so the
                                // isChecked value it captured is always false, and false is what
                                // gets saved here.
                                SharedPreferenceCache
                                        .getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                                        .commitBoolean("push_switch", isChecked);
                                pushEnabled = isChecked;
                                try {
                                    PushManager3.getInstance().stop();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    if (pushCloseDialog.isShowing()) {
                        pushCloseDialog.dismiss();
                    }
                    pushCloseDialog.show();
                }
            }
        });
        // Search history defaults to enabled when no preference has been stored.
        historySearchSwitch.setChecked(SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("history_search_switch", true));
        historySearchSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferenceCache
                        .getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                        .commitBoolean("history_search_switch", isChecked);
                if (isChecked) {
                    WenkuToast.showShort(SettingActivity.this, "搜索历史已开启");
                } else {
                    WenkuToast.showShort(SettingActivity.this, "搜索历史已关闭");
                }
                // The status parameter is reported inverted: 0 when history is turned on and 1
                // when it is turned off.
                CtjManager.getInstance().addAct(
                        "50268"
                        , "act_id", "50268"
                        , "status", isChecked ? 0 : 1);
            }
        });
        // The presenter is created only after all views are bound, since initData and the
        // SettingView callbacks touch those views.
        settingPresenter = new SettingPresenter(this);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
        // Event type 30 is received by mOnEventListener. onDestroy removes the same type and
        // handler pair, so the field must remain this one instance.
        EventDispatcher.getInstance().addEventHandler(30, mOnEventListener);
    }

    private void initToolsEntry() {

        newToolsLayout = findViewById(R.id.wk_new_tools_rel);
        if (WKConfig.getInstance().newToolsEnabled) {
            newToolsLayout.setVisibility(View.GONE);
            newToolsLayout.setOnClickListener(this);
        } else {
            newToolsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing happens until initViews has created the presenter. After that it refreshes the login
     * row, the cache size text and the upgrade marker, in that order.
     */
    private void initData() {
        if (settingPresenter != null) {
            settingPresenter.updateLoginView();
            settingPresenter.refreshCacheSize();
            updateUpgradeRedPoint();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // get push switch state
        boolean pushState = SharedPreferenceCache.getInstance(getApplicationContext()).getBoolean("push_switch", true);
        boolean systemPushOn = PushManager2.isNotificationEnabled(getApplicationContext());
        pushEnabled = pushState && systemPushOn;
        // pushEnabled is assigned before setChecked, so the switch listener sees an equal value
        // and shows no dialog here.
        pushSwitch.setChecked(pushEnabled);

        // The other parts of the screen are refreshed on every resume, so changes made on pages
        // opened from here show up when the user returns.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        // These unregistrations mirror the registrations in initViews, so the login listener and
        // the event handler no longer point at this activity.
        EventDispatcher.getInstance().removeEventHandler(30, mOnEventListener);
        if (settingPresenter != null) {
            settingPresenter.setSettingView(null);
        }
    }

    @Override
    public void onClick(View v) {
        // -1 marks that no statistics event applies. Only the branches that assign a string
        // resource id report one at the end.
        int openPageResId = -1;
        int id = v.getId();

        if (id == R.id.account_layout) {
            // Request code 5 is used here, and onLoginSuccess answers it by refreshing the
            // account.
            handleAccountClick();
            if (settingPresenter != null) {
                settingPresenter.isLogin();
            }
        } else if (id == R.id.cache_clear_layout) {
            if (settingPresenter != null) {
                settingPresenter.clearCache();
            }
            openPageResId = R.string.stat_setting_clearcache;

        } else if (id == R.id.plug_layout) {
            // A failure to launch the plugin page is reported to the error logger with the message
            // from the Throwable, and the statistics event is still recorded afterwards.
            try {
                Intent intent = new Intent();

                intent.setClass(SettingActivity.this, PluginManagerActivity.class);

                SettingActivity.this.startActivity(intent);
            } catch (Throwable e) {
                ErrorLogger.getInstance().reportCommonParams("plug_layout:", e.getMessage());
            }
            openPageResId = R.string.setting_plugin_times;

        } else if (id == R.id.version_update_layout) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().checkAppUpdate(this);
            openPageResId = R.string.stat_setting_version;
        } else if (id == R.id.score_layout) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().showScoreDialog(SettingActivity.this, null);
            CtjManager.getInstance().addAct("50202");
            openPageResId = R.string.stat_setting_androidmarket;
        } else if (id == R.id.privacy_setting) {
            BusinessServiceHub.getInstance().getWenkuServiceApi().openPrivacySetting(this);
        } else if (id == R.id.about_layout) {
            try {
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
            } catch (Throwable e) {
                ErrorLogger.getInstance().reportCommonParams("about_layout:", e.getMessage());
            }
            openPageResId = R.string.stat_setting_about;
        } else if (id == R.id.logout_textview) {
            showLogoutDialog();
            openPageResId = R.string.stat_setting_logout;
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.feedback_layout) {
            // Up to 5 recent reader titles are handed to the feedback page.
            ServiceLocator.getInstance().getFeedbackService().openFeedbackPost(this,
                    BusinessServiceHub.getInstance().getReaderBookService().getRecentTitles(5));
        } else if (id == R.id.permission_layout) {
            // 应用权限管理
            PermissionsChecker.getInstance().openAppSettings();
        } else if (id == R.id.net_speed_check_layout) {
            Intent intent = new Intent(this, NetSpeedCheckActivity.class);
            startActivity(intent);
        } else if (id == R.id.wk_new_tools_rel) {
            WenkuToast.showShort(this, "文库实验室");
        } else if (id == R.id.double_list_user_layout) {
            // A user who is not logged in is sent to login with request code 99. onLoginSuccess
            // then opens the user list page once login succeeds.
            if (!settingPresenter.isLogin()) {
                settingPresenter.startLoginForResult(this, 99);
            } else {
                gotoDoubleListUserPage(this);
            }
        } else if (id == R.id.double_list_third_layout) {
            gotoDoubleListThirdPage(this);
        }
        // Only the cache, plugin, version, score, about and logout branches reach this call with a
        // resource id.
        if (-1 != openPageResId) {
            StatisticsApi.onEventByResId("setting_action", openPageResId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleAccountClick() {
        if (settingPresenter != null) {
            if (!settingPresenter.isLogin()) {
                settingPresenter.startLoginForResult(this, 5);
            } else {
                settingPresenter.refreshAccount(this);
            }
        }
    }

    @Override
    public void isLogin(boolean isLogin, String portrait) {
        // This callback can arrive before initViews or after the view is gone, so a missing layout
        // is simply ignored.
        if (loginBottomLayout == null) {
            return;
        }
        if (isLogin) {
            loginBottomLayout.setVisibility(View.VISIBLE);
        } else {
            // The bottom login layout appears only for a logged-in user.
            loginBottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearCacheFinish() {
        // The cache size is read again and the text updated on the UI thread, but only while the
        // activity is active.
        if (isActive) {
            TaskExecutor2.runTaskOnUiThread(new Runnable() {

                @Override
                public void run() {
                    double newSize = CacheManager.getInstance().getCacheSize();
                    if (newSize > 0) {
                        // fixed symbols so that parseDouble accepts the formatted text in any locale
                        DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
                        // The size is rounded to at most two decimals and then turned back into a
                        // double. For example, 12.346 becomes "12.35" and then 12.35, while 3.0
                        // becomes "3" and then "3.0". Sizes of zero or below always show 0.0.
                        cacheInfoText.setText(getString(R.string.uc_cache_info,
                                String.valueOf(Double.parseDouble(df.format(newSize)))));
                    } else {
                        cacheInfoText.setText(getString(R.string.uc_cache_info, String.valueOf(0.0)));
                    }
                    // Any Throwable raised while showing the toast is swallowed, so the cache text
                    // update above stands either way.
                    try {
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                                R.string.uc_cache_cleared);
                    } catch (Throwable e) {
                    }

                }
            });
        }
    }

    @Override
    public void setCacheSize() {
        // Without the cache text view there is nothing to update, so the call returns.
        if (cacheInfoText == null) {
            return;
        }
        // The formatting is the same as in clearCacheFinish: with the US symbols, a size like
        // 0.456 is formatted as "0.46" and displayed as 0.46.
        double cacheSize = CacheManager.getInstance().getCacheSize();
        if (cacheSize > 0) {
            // fixed symbols so that parseDouble accepts the formatted text in any locale
            DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
            cacheInfoText.setText(getString(R.string.uc_cache_info,
                    String.valueOf(Double.parseDouble(df.format(cacheSize)))));
        } else {
            cacheInfoText.setText(getString(R.string.uc_cache_info, String.valueOf(0.0)));
        }
    }

    private void updateUpgradeRedPoint() {
        if (upgradeRedPoint == null || updateDescText == null) {
            return;
        }
        // The red point appears only when the upgrade platform reports a non-empty upgrade
        // version. The description text is hidden in both cases.
        if (LcPlatform.getInstance().getUpgradeVersion().isEmpty()) {
            upgradeRedPoint.setVisibility(View.GONE);
            updateDescText.setVisibility(View.GONE);
        } else {
            upgradeRedPoint.setVisibility(View.VISIBLE);
            updateDescText.setVisibility(View.GONE);
        }
    }

    /**
     * logout dialog
     */
    public void showLogoutDialog() {
        try {
            // Returning while a dialog is already showing prevents stacking a second logout dialog
            // on top of it.
            if (logoutDialog != null && logoutDialog.isShowing()) {
                return;
            }

            logoutDialog = new MessageDialog(this);
            logoutDialog.setMessageText(this.getString(R.string.wenku_error_need_logout_body));
            logoutDialog.setListener(new MessageDialog.PositiveClickListener() {
                @Override
                public void onPositiveClick() {
                    // Only the positive button performs the logout. Dismissing the dialog leaves
                    // the login state unchanged.
                    performLogout();
                }
            });
            logoutDialog.show();
        } catch (Throwable e) {
        }
    }

    /**
     * Logs out, resets the login state and closes the page.
     */
    private void performLogout() {
        // logout3 runs only for a logged-in user. The login view refresh, third-party unbinding
        // and auth reset run in every case, and then the page scrolls to the top and closes.
        if (settingPresenter != null) {
            if (settingPresenter.isLogin()) {
                settingPresenter.logout3();
            }
            settingPresenter.updateLoginView();
            settingPresenter.unbindThirdPartyAccounts();
            settingPresenter.resetPassAuth();
            scrollView.fullScroll(View.FOCUS_UP);
            finish();
        }
    }

    @Override
    public void onLoginSuccess(final int requestCode) {
        // Code 5 comes from handleAccountClick. The account is refreshed in a posted task only if
        // login is still in effect when that task runs.
        if (requestCode == 5) {
            if (settingPresenter != null) {
                settingPresenter.updateLoginView();
                if (settingPresenter.isLogin()) {
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (settingPresenter.isLogin()) {
                                settingPresenter.refreshAccount(SettingActivity.this);
                            }
                        }
                    });
                }
            }
        } else if (requestCode == 99) {
            // Code 99 comes from the double-list user row. Any other request code is ignored.
            if (settingPresenter != null) {
                settingPresenter.updateLoginView();
                if (settingPresenter.isLogin()) {
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (settingPresenter.isLogin()) {
                                // The posted task can run after the user has left the page, so the
                                // user list page is opened only while this activity is still
                                // alive.
                                if (!isFinishing() && !isDestroyed()) {
                                    gotoDoubleListUserPage(SettingActivity.this);
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onLoginFailed() {
    }

    @Override
    public void onLogoutSuccess() {
    }

    /**
     * Created once per activity. It is added to the dispatcher in initViews and removed in
     * onDestroy.
     */
    public EventHandler mOnEventListener = new EventHandler() {
        @Override
        public void onEvent(Event event) {
            // Events that arrive while the activity is finishing are dropped, so no dialog is
            // attached to a closing window.
            if (isFinishing())
                return;

            if (event != null) {
                switch (event.getType()) {
                    case 30:
                        // The payload of the event is passed unchanged to the upgrade dialog,
                        // shown on top of this activity.
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().showUpgradeDialog(SettingActivity.this, event.getData());
                        break;
                    default:
                        break;
                }
            }

        }
    };

    private void gotoDoubleListUserPage(Context context) {
        // Opening the user list page requires login, which onClick checks first. The results of
        // this callback are ignored.
        PrvDataManager.gotoDoubleListUserPage(context, new IDoubleListCallBack() {
            @Override
            public void onLoginSuccess(WebAuthResult result) {

            }

            @Override
            public void onLoginFail(WebAuthResult result) {

            }

            @Override
            public void onPassNotInit() {

            }
        });
    }

    /**
     * The third-party list page opens without any login check.
     */
    private void gotoDoubleListThirdPage(Context context) {
        PrvDataManager.gotoDoubleListThirdPage(context);
    }
}
