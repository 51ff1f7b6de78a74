/*
 * Runs the launch screen: it records install data, then either shows privacy consent dialogs or
 * goes straight to load(). load() asks for notification permission (guide path) or binds views (ad
 * path), reports launch stats, and finishes itself on a duplicate launcher start. Otherwise it
 * runs the guide or ad flow and hands off to MainFragmentActivity through startMainActivity. On
 * the ad path a WelcomePresenter drives a countdown and calls back into resetJumpTimer, and
 * lifecycle callbacks reach it only when showGuide is false and the launch is not a duplicate. The
 * fields showGuide, isDuplicateLaunch and fromBackgroundAds steer each later decision.
 */
package com.baidu.student.splash.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.base.helper.ClipboardLaunchHelper;
import com.baidu.student.base.helper.DoubleClickGuard;
import com.baidu.student.base.helper.stat.StatsReporter;
import com.baidu.student.main.view.activity.MainFragmentActivity;
import com.baidu.student.manage.RouterManager;
import com.baidu.student.splash.view.contract.SplashView;
import com.baidu.student.splash.view.dialog.OnActionClickListener;
import com.baidu.student.splash.view.dialog.TipPrivacyDialog;
import com.baidu.student.splash.view.dialog.TipStartDialog;
import com.baidu.student.splash.welcome.WelcomePresenter;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.tencent.tauth.Tencent;

import component.toolkit.utils.App;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WelcomeActivity extends BaseActivity implements SplashView {
    /**
     * Set by checkDuplicateLaunch; onResume, onPause and onStop return early while it is true, so
     * a finished duplicate never touches the presenter.
     */
    public boolean isDuplicateLaunch = false;

    public AlphaAnimation fadeInAnimation;
    public WKImageView adImageView;
    public RelativeLayout skipAdLayout;
    public TextView jumpTimerText;
    public WelcomePresenter splashPresenter;
    public View rootView;
    /**
     * Height of rl_root taken once, on the first layout pass of the ad flow; stays 0 until then.
     */
    public int rootHeight = 0;
    public RelativeLayout xzAdLayout;

    /**
     * Read from the "ai_input_type" extra; only the value 1 with a non-empty aiInputUrl sends
     * handleAiInput down its shortcut path.
     */
    public int inputType = 0; //行管外部输入
    /**
     * Can become null, because getStringExtra returns null for a missing extra; handleAiInput
     * checks it with TextUtils.isEmpty, which treats null as empty.
     */
    public String aiInputUrl = ""; //AI iuput Url
    /**
     * When true, startMainActivity finishes without opening the main screen, so the screen that
     * launched this one shows again; reset to false after finish.
     */
    public boolean fromBackgroundAds = false;
    public boolean isSplashShown = false;
    public TipStartDialog startDialog;
    public TipPrivacyDialog privacyDialog;
    /**
     * Chooses the guide path or the ad path for load, the lifecycle callbacks, key handling and
     * back handling; it defaults to true, so a fresh install takes the guide path.
     */
    public boolean showGuide = false;
    public boolean isPrivacyAgreed = false;
    public FrameLayout adContainer;

    public WelcomeActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Launch timer marks are only recorded once privacy consent is stored.
        if (WKConfig.agreePrivacy) {
            EventTracker.instance.setTimerValue("6212", "welStart");
        }
        showGuide = SharedPreferenceCache.getInstance(WKApplication.instance()).getBoolean("show_guide_activity", true);
        recordInstallTime();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }


    /**
     * 重复启动处理，避免开启新的activity
     */
    private boolean checkDuplicateLaunch() {
        //判断当前启动的activity 是否于栈内之前的activity一至
        if (!isTaskRoot()) {
            // Only a MAIN/LAUNCHER intent in a task where this is not the root counts as a
            // duplicate, e.g. tapping the launcher icon while the app's task already holds
            // activities; a VIEW deep link never does.
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    isDuplicateLaunch = true;
                    return true;
                }
            }
        }
        isDuplicateLaunch = false;
        return false;
    }

    /**
     * 获取传递过来的ai输入数据
     */
    @Override
    public void getExtraData(Intent intent) {
        // With a null intent the AI and background-ad fields keep their defaults.
        if (intent != null) {
            super.getExtraData(intent);
            inputType = intent.getIntExtra("ai_input_type", 0);
            aiInputUrl = intent.getStringExtra("ai_input_url");
            fromBackgroundAds = intent.getBooleanExtra("from_background_ads", false);
        }
    }


    @Override
    public void initViews() {
        super.initViews();

        LogUtils2.d("首页启动速度", Thread.currentThread() + "--------------application加载------------------------------WelcomeActivity-----开始加载");
        // Without consent both dialogs are built and the privacy dialog is shown first; load()
        // runs only after the user agrees.
        if (!WKConfig.agreePrivacy) {
            startDialog = TipStartDialog.getDialog(this);
            privacyDialog = TipPrivacyDialog.getDialog(this);
            privacyDialog.setAnimId(R.anim.dialog_in_bottom);
            startDialog.setOnGetClickListener(new WelcomeTipClickListener(this));
            privacyDialog.setOnActionClickListener(new OnActionClickListener() {
                @Override
                public void onDisagreeClick() {
                    // Does nothing while the start dialog is already up; otherwise the current
                    // disagree label decides between closing this screen and showing the start
                    // dialog.
                    if (null != startDialog && !startDialog.isShowing()) {
                        if ("退出".equals(privacyDialog.getDisagreeText())) {
                            finish();
                        } else {
                            startDialog.show();
                        }
                    }
                }

                @Override
                public void onAgreeClick() {
                    // In-memory flags are set before load() so that its final agreePrivacy check
                    // passes and startMainActivity replays the clipboard task.
                    WKConfig.agreePrivacy = true;
                    WKConfig.readClipboardAfterPrivacy = true;
                    SharedPreferenceCache.getInstance(WKApplication.instance()).applyBoolean("agree_privacy", true);
                    WKApplication.getInstance().onAgreeClick();
                    load();
                }
            });
            if (privacyDialog != null) {
                privacyDialog.show();
            }
        } else {
            load();
        }
    }

    /**
     * Static entry point that forwards to showPrivacyDialog.
     */
    public static void _lambda$IDXYdrAkU3rgdwzGa65sKLFL1IA(WelcomeActivity activity) {
        activity.showPrivacyDialog();
    }

    private void showPrivacyDialog() {
        if (null != privacyDialog && !privacyDialog.isShowing()) {
            // The disagree label is updated before each reopen; onDisagreeClick compares that
            // label to choose between finishing and showing the start dialog.
            privacyDialog.setDisagreeText();
            privacyDialog.show();
        }
    }

    /**
     * bindViews must run before startAdFlow, which uses skipAdLayout and rootView without null
     * checks. Stats are reported before the duplicate check, so duplicate launches are still
     * counted.
     */
    private void load() {
        if (showGuide) {
            requestNotificationPermission();
        } else {
            bindViews();
        }
        reportFirstStart();
        ClipboardLaunchHelper.reportLaunchStat();
        Tencent.setIsPermissionGranted(true);
        //检查是否重复启动
        if (checkDuplicateLaunch()) {
            return;
        }
        CtjManager.getInstance().enable();

        if (showGuide) {
            startGuideFlow();
        } else {
            startAdFlow();
        }
        StatsReporter.reportAppStop();
        // The ad path's countdown never moves on by itself, so the main screen starts here, unless
        // a flow above already started it and finished this screen.
        if (WKConfig.agreePrivacy && !isFinishing()) {
            startMainActivity();
        }
    }

    /**
     * app首次启动
     */
    private void reportFirstStart() {
        // Defaults to true and is set to false after one report, so the event fires once until
        // that preference is cleared.
        if (SharedPreferenceCache.getInstance(WKApplication.instance()).getBoolean("app_first_start_key", true)) {
            Context context = App.getInstance().app.getApplicationContext();
            String cuid1 = ServiceLocator.getInstance().getCuidService().getCuidFromProvider(context);
            String cuid2 = ServiceLocator.getInstance().getCuidService().getCuid(context);
            LogUtils2.d("----------------cuid1:" + cuid2 + "/n----cuid2:" + cuid1);

            // The two CUID values, one from the provider and one from the service, go out as event
            // attributes.
            Map<String, String> sMap = new HashMap<>();
            sMap.put("cuid1", cuid1);
            sMap.put("cuid2", cuid2);
            StatService.onEvent(context, "appFirstStart",
                    "用户安装后，首次打开app统计", 1, sMap);
            SharedPreferenceCache.getInstance(WKApplication.instance()).putBoolean("app_first_start_key", false);

        }
    }

    /**
     * 初始化动画
     */
    private void initAnimation() {
        // Fades from fully transparent to opaque over 1000 ms.
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(1000);
    }

    /**
     * 处理AI先输入
     */
    private boolean handleAiInput() {
        // For example, type 1 with a URL opens MainFragmentActivity with the shortcut action and
        // that URL, and the caller then finishes. This skips startMainActivity, so no welEnd timer
        // mark and no clipboard task.
        if (inputType == 1 && !TextUtils.isEmpty(aiInputUrl)) {
            Intent intent = new Intent(this, MainFragmentActivity.class);
            intent.putExtra("ai_input_url", aiInputUrl);
            intent.setAction("com.baidu.action_shortcut");
            startActivity(intent);
            return true;
        }

        return false;
    }

    private boolean isUnsafeViewIntent(Intent intent) {
        // Intents that are not VIEW intents are never treated as unsafe.
        if (!Intent.ACTION_VIEW.equals(intent.getAction())) {
            return false;
        }

        Uri data = intent.getData();
        if (data != null) {
            String uri = data.toString();
            // True when the router says this URI should not show an ad; startAdFlow then goes
            // straight to the main screen, which receives the same action and data.
            if (!RouterManager.getInstance().shouldShowAd(uri)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isDuplicateLaunch) {
            return;
        }
        // The presenter exists only on the ad path, hence the showGuide check alongside the null
        // check.
        if (!showGuide && splashPresenter != null) {
            splashPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isDuplicateLaunch) {
            return;
        }
        if (!showGuide && splashPresenter != null) {
            splashPresenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isDuplicateLaunch) {
            return;
        }
        if (!showGuide && splashPresenter != null) {
            // Leaving the screen skips the countdown rather than pausing it.
            splashPresenter.skipCountDown();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the ad path every key press is consumed; the guide path uses default handling.
        if (!showGuide) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 无网络等情形
     */
    public void showDefaultScreen() {
        // The countdown is stopped before navigating so it does not keep ticking after this screen
        // finishes.
        if (splashPresenter != null) {
            splashPresenter.stopCountDown();
        }
        startMainActivity();
    }

    public void jumpToInsideH5(String url) {
        // Ignores a fast second tap and an empty URL.
        if (DoubleClickGuard.isFastDoubleClick()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("title", "不挂科");
        intent.putExtra("url", url);
        // Request code 10 is matched in onActivityResult: RESULT_OK there moves on to the main
        // screen. The countdown is stopped so the splash waits for that result.
        BusinessServiceHub.getInstance().getWenkuRouter().startIntentForResult(WelcomeActivity.this, intent, 10);

        if (splashPresenter != null) {
            splashPresenter.stopCountDown();
        }
    }

    public void jumpToInsideAdsH5(String url) {
        if (DoubleClickGuard.isFastDoubleClick()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Same request code 10 and countdown stop as jumpToInsideH5, but opened through the
        // router's openItem.
        BusinessServiceHub.getInstance().getWenkuRouter().openItem(this, url, 10);
        if (splashPresenter != null) {
            splashPresenter.stopCountDown();
        }
    }

    public void jumpToBrowser(String url) {
        // No double-tap or empty-URL guard, and the countdown keeps running.
        BusinessServiceHub.getInstance().getWenkuRouter().openPageByName(this, url);
    }

    @Override
    public void resetJumpTimer(int time) {
        // A positive time shows the number followed by R.string.jump, e.g. 5 gives "5" plus that
        // string; zero or below shows R.string.jump_time. The text is left alone when it already
        // equals the bare number.
        if (null != jumpTimerText && null != jumpTimerText.getText()) {
            if (String.valueOf(time).equals(jumpTimerText.getText().toString())) {
                return;
            } else if (time > 0) {
                String jump = getResources().getString(R.string.jump);
                jumpTimerText.setText(String.format(Locale.getDefault(), "%d%s", time, jump));
            } else {
                jumpTimerText.setText(getResources().getString(R.string.jump_time));
            }
        }
    }

    public boolean isActivityFinishing() {
        return this.isFinishing();
    }

    private void requestNotificationPermission() {
        // Only acts when notifications are off. The first prompt stores seconds since the epoch
        // under push_dialog_time, and a non-zero value is never overwritten here.
        if (!PermissionsChecker.getInstance().isNotificationEnabled(this)) {
            if (Long.valueOf(SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                    .getLong("push_dialog_time", 0)) == 0) {
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                        .putLong("push_dialog_time", System.currentTimeMillis() / 1000);
            }
            String msg = "打开通知权限，及时接收代\uf90a券、下载券、优质内容等福\uf9dd";
            PermissionsChecker.getInstance().showPermissionGuide(this, msg, null);
        }
    }

    @Override
    public void onBackPressed() {
        // On the guide path back exits the whole application; on the ad path it uses default
        // handling.
        if (showGuide) {
            WKApplication.getInstance().exit();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public Looper getMainLooper() {
        return Looper.getMainLooper();
    }

    @Override
    public void finish() {
        // Every finish, including those inside startMainActivity, swaps in the fade_out_long exit
        // animation.
        super.finish();
        overridePendingTransition(0, R.anim.fade_out_long);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_launch;
    }

    /**
     * Views come from activity_launch; called only on the ad path.
     */
    private void bindViews() {
        rootView = findViewById(R.id.rl_root);
        adImageView = findViewById(R.id.welcome_ads);
        skipAdLayout = findViewById(R.id.skip_ad_layout);
        jumpTimerText = findViewById(R.id.jump_second);
        adContainer = findViewById(R.id.wm_ads_container);
        xzAdLayout = findViewById(R.id.xzad_layout);
    }

    /**
     * The presenter is created before the early exits so that showDefaultScreen and the skip
     * button can stop its countdown. Exits come in order: AI shortcut finishes, an unsafe VIEW
     * intent goes to the main screen, no network shows the default screen.
     */
    private void startAdFlow() {
        initAnimation();
        skipAdLayout.setOnClickListener(mOnClickListener);
        splashPresenter = new WelcomePresenter(WelcomeActivity.this);
        if (handleAiInput()) {
            finish();
            return;
        }

        if (isUnsafeViewIntent(getIntent())) {
            startMainActivity();
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            showDefaultScreen();
            return;
        }
        //有网络情况时，初始化一系列数据
        try {
            rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                                           int bottom, int oldLeft, int oldTop, int oldRight,
                                           int oldBottom) {
                    try {
                        // The listener removes itself, so height capture and showLogo run once, on
                        // the first layout.
                        rootView.removeOnLayoutChangeListener(this);
                        rootHeight = rootView.getHeight();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (splashPresenter != null) {
                        splashPresenter.showLogo();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // App data is loaded off the UI thread through TaskExecutor2.
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                if (splashPresenter != null) {
                    splashPresenter.initAppData();
                }
            }
        });
        if (splashPresenter != null) {
            // A 5-unit countdown starts right after data loading is queued, before the first
            // layout.
            splashPresenter.setCountDown(5);
            splashPresenter.startCountDown();
        }

    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the skip button is handled; any other view is ignored.
            if (v.getId() == R.id.skip_ad_layout) {
                if (splashPresenter != null) {
                    splashPresenter.stopCountDown();
                }
                startMainActivity();
            }
        }
    };

    public void startMainActivity() {
        // Replays the clipboard launch task when the flag is set, e.g. right after onAgreeClick.
        if (WKConfig.readClipboardAfterPrivacy) {
            LogUtils2.d("----------剪贴板--------------------统一隐私政策之后===并且获取权限后再次获取剪贴板数据");
            ClipboardLaunchHelper.postLaunchTask(this, true);
        }
        if (!fromBackgroundAds) {
            EventTracker.instance.setTimerValue("6212", "welEnd");
            Intent intent = new Intent(WelcomeActivity.this, MainFragmentActivity.class);
            // Extras, action and data are copied so a deep link or shortcut reaches the main
            // screen unchanged.
            if (getIntent() != null && getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            intent.setAction(getIntent().getAction());
            intent.setData(getIntent().getData());
            EventTracker.instance.setTimerValue("6212", "mainStart");

            startActivity(intent);
        }
        finish();
        fromBackgroundAds = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK moves on; any other result leaves this screen up.
        if (Activity.RESULT_OK == resultCode && 10 == requestCode) {
            startMainActivity();
        }

    }


    /**
     * The from_background_ads flag makes startMainActivity finish without opening the main screen,
     * so the caller shows again.
     */
    public static void startBackgroundAdActivity(Activity activity) {
        Intent intent = new Intent(activity, WelcomeActivity.class);
        intent.putExtra("from_background_ads", true);
        activity.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request 111, CtjManager is enabled whatever the user chose. A denial shows a toast
        // only when shouldRemind is false, and the same guide or ad flow then runs.
        if (requestCode == 111) {
            CtjManager.getInstance().enable();
            if (grantResults != null && grantResults.length > 0 && PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                LogUtils2.d("onRequestPermissionsResult:.....用户授权。。");
            } else {
                if(!PermissionsChecker.shouldRemind(permissions)){
                    PermissionsChecker.getInstance().showLackToast();
                }

            }

            if (showGuide) {
                startGuideFlow();
            } else {
                startAdFlow();
            }
        }
    }

    private void startGuideFlow() {
        // Reports the guide start, then leaves for the main screen. The system fade animations
        // override fade_out_long set in finish, because they are applied after it.
        StatisticsApi.onEventByResId("guide_page_start", R.string.stat_guide_page_start);
        startMainActivity();
        WelcomeActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // Starts from the framework's config_showNavigationBar value, false when that resource is
        // absent.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // Reads qemu.hw.mainkeys through reflection: "1" forces false, "0" forces true, any
            // other value or a failure keeps the resource value.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Throwable e) {
        }
        return hasNavigationBar;
    }

    public boolean isNavigationBarShow() {
        // On API 17 and up, compares real screen height with usable height, e.g. real 2340 and
        // usable 2214 give 126 > 0, so true. Older devices count as having a bar only without both
        // a menu key and a back key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(outMetrics);
            int height = outMetrics.heightPixels;
            Point point = new Point();
            display.getRealSize(point);
            return point.y - height > 0 ? true : false;
        } else {
            boolean menu = ViewConfiguration.get(this).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (menu || back) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 保存第一次安装的时间
     */
    private void recordInstallTime() {
        // 0 means no time stored yet. The first launch stores the current millis and sets
        // update_dialog_is_first_no_open true; later launches set it false.
        long installTime = SharedPreferenceCache.getInstance(WKApplication.instance()).getLong("KEY_FIRST_INSTALL_TIME", 0);
        if (0 == installTime) {
            SharedPreferenceCache.getInstance(WKApplication.instance()).putLong("KEY_FIRST_INSTALL_TIME", System.currentTimeMillis());
            SharedPreferenceCache.getInstance(WKApplication.instance()).putBoolean("update_dialog_is_first_no_open", true);
        } else {
            SharedPreferenceCache.getInstance(WKApplication.instance()).putBoolean("update_dialog_is_first_no_open", false);
        }
    }

    @Override
    public void showFirstTimeLogo(Drawable drawable) {

    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed and cleared only while showing; a hidden dialog keeps its
        // reference.
        if (null != startDialog && startDialog.isShowing()) {
            startDialog.dismiss();
            startDialog = null;
        }
        if (null != privacyDialog && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
            privacyDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean showStatusBar() {
        return false;
    }
}
