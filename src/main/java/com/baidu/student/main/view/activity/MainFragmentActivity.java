/*
 * Runs the app's main tabbed screen: a fixed set of tab fragments in a pager that cannot be
 * swiped, switched through MainTabIndicator and MainPresenter. Incoming intents from onCreate (via
 * initViews) and onNewIntent go through handleRouterIntent. It sorts them by action into deep
 * links, push messages, tab switches, book opens, shortcuts and task links, and routes each one.
 * App-wide events reach one shared handler that initViews registers and onDestroy removes. That
 * handler opens the upgrade, login-task and common dialogs, the floating button and the AI tip.
 * Every guarded method first offers the call to the static interceptor $ic and runs its own body
 * only when there is no interceptor or it returns null.
 */
package com.baidu.student.main.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.common.account.LoginHelper;
import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.base.helper.ClipboardLaunchHelper;
import com.baidu.student.base.helper.RouterUtils;
import com.baidu.student.localwenku.view.widget.MainTabIndicator;
import com.baidu.student.localwenku.view.widget.WkBaseTab;
import com.baidu.student.main.exit.view.ExitMessageDialog;
import com.baidu.student.main.home.MainPresenter;
import com.baidu.student.main.view.contract.MainView;
import com.baidu.student.manage.ClipboardReferHandler;
import com.baidu.student.manage.CommonDialogManager;
import com.baidu.student.manage.RouterManager;
import com.baidu.taskcomponent.taskdialog.TaskDialogManager;
import com.baidu.taskcomponent.taskhand.TaskHandManager;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.listener.OnBackEventListener;
import com.baidu.wenku.base.net.download.model.DownloadTaskManager;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.TabViewPager;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.newscanmodule.invite.InviteManager;
import com.baidu.wenku.pushservicecomponent.manager.PushManager2;
import com.baidu.wenku.pushservicecomponent.model.PushModel;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.contract.ImportContracts.ImportCallbacks;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskAwardModel;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.NetworkStateReceiver;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.ui.widget.FloatingOperationView;
import com.baidu.wenku.uniformcomponent.ui.widget.LoginTaskDialog;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.exceptioncatcher.manager.ExceptionCatcherManager;
import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.json.JSONObject;

import service.appupgrade.lc.view.UpgradeDialog;
import service.passport.utils.PassportLoginManager;

/**
 * Acts as the MainView for MainPresenter, as the target of import callbacks and as a login
 * listener (added in initPassport, removed in onDestroy). It is also the network-state listener of
 * mReceiver2, which registReceiver creates.
 */
public class MainFragmentActivity extends BaseFragmentActivity implements MainView, ImportCallbacks, ILoginListener, NetworkStateReceiver.INetworkStateListener {
    public static final int Guide_REQUEST_CODE = 11;
    public static final String TAB_LEARN_IN_INDEX = "pos";
    public static final String TAB_LEARN_OUT_INDEX = "index";
    public static final String TAB_POSITION = "tab";
    public static final String TAB_SWITCH_SMOOTH = "smooth";
    public static final String TAB_TASK_GUIDE = "task";
    /**
     * Set by the constructor and cleared in onDestroy only while it still points at the instance
     * being destroyed, so a newer instance is not wiped by an older one's teardown; showNetInfo
     * also checks it before toasting.
     */
    public static MainFragmentActivity mainInstance;
    public static int defaultCount = 3;
    public static boolean isToCamera;
    /**
     * Static interceptor consulted at the top of guarded methods; while it is null each method
     * simply runs its own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public MainPagerAdapter2 adapter;
    public ViewStub aiGcTipStub;
    public View aiGcTipView;
    public AiGcTipHider aiGcTipHider;
    /**
     * initViewPager replaces this with the indicator's list and passes the same list object to the
     * adapter, so clearing it in onDestroy also empties what the adapter reports.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public RelativeLayout mContainerLayout;
    public RelativeLayout mTaskHintContainer;
    public TabViewPager viewPager;
    public MainTabIndicator mainTabIndicator;
    /**
     * Read from the "router_id" extra, defaulting to 0, each time getExtraData runs.
     */
    public long mRouterId;
    /**
     * -1 means no tab was requested; setItem turns -1 into tab 0. tabId, subIndex, position and
     * taskGuide are filled from the action_main_tab intent and passed to the indicator by setItem.
     */
    public int tabId = -1;
    public int subIndex = 0;
    public int position = 0;
    public int taskGuide = 0;
    public MessageDialog sdcardDialog = null;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity. It runs the upgrade task, the delayed sign-in and invite routes, and
     * the AI tip hider.
     */
    public Handler mHandler = new Handler();
    /**
     * The filter in registReceiver also lists MEDIA_MOUNTED, but only eject and unmount reach
     * showSdcardErrorDialog; mounted broadcasts are ignored here.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.intent.action.MEDIA_EJECT".equals(action) || "android.intent.action.MEDIA_UNMOUNTED".equals(action)) {
                showSdcardErrorDialog();
            }
        }
    };
    public NetworkStateReceiver mReceiver2;
    public UpgradeDialog mUpgradeDialog;
    public Object mPendingData;
    /**
     * Set to true at the start of handleRouterIntent; the deep-link fallback, push, main-tab,
     * open-book, sign-in, shortcut and local branches set it back to false once they have routed.
     */
    public boolean mIsRouterJumping = false;
    public MainPresenter mPresenter;
    public boolean showGuide;
    /**
     * Set in onCreate and cleared by the first onResume, which uses it to report startup timings
     * exactly once per instance.
     */
    public boolean mIsFirstResume = false;
    public boolean mIsHotStart = false;
    public UpgradeTask mUpgradeTask;
    /**
     * One listener shared by the 14 event types registered in registerEventHandlers; types 30, 34,
     * 45, 109, 111 and 171 arrive here but match no branch and do nothing. A null event is
     * dropped.
     */
    public EventHandler mOnEventListener = new EventHandler() {
        @Override
        public void onEvent(Event event) {
            if (event == null) {
                return;
            }
            // Type 37 carries a ClientUpdateInfo; the task is kept in mUpgradeTask so onDestroy
            // can remove it from mHandler if it has not run yet.
            if (event.getType() == 37) {
                if (event.getData() instanceof ClientUpdateInfo) {
                    mUpgradeTask = new UpgradeTask((ClientUpdateInfo) event.getData());
                    mHandler.post(mUpgradeTask);
                }
            } else if (event.getType() == 129) {
                if (mainTabIndicator != null) {
                    mainTabIndicator.hideDot("user");
                }
            } else if (event.getType() == 136) {
                // The payload is cast straight to the award entity; buildLoginTaskDialog itself
                // rejects a null entity or empty award fields.
                buildLoginTaskDialog((TaskAwardModel.DataEntity) event.getData());
            } else if (event.getType() == 167) {
                showOperationViewIfNeed();
            } else if (event.getType() == 172) {
                hideInfoDot();
            } else if (event.getType() == 36 || event.getType() == 181) {
                handleCommonDialog(event.getData());
            } else if (event.getType() == 182) {
                refreshAiGcTip(true);
            }
        }
    };
    public boolean isShortcutLaunch = false;
    public boolean isAiShortcut = false;

    static {
        // Class-load hook: when an interceptor storage is present it may supply the static $ic,
        // and a result with flag bit 1 set also gets the post-initialisation callback.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-1940896135, "Lcom/baidu/student/main/view/activity/MainFragmentActivity;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-1940896135, "Lcom/baidu/student/main/view/activity/MainFragmentActivity;");
                }
            }
        }
    }

    /**
     * When the interceptor takes over the constructor body (flag bit 1), the method returns early
     * and mainInstance is left unset.
     */
    public MainFragmentActivity() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
        mainInstance = this;
    }

    /**
     * Pager adapter over a fixed fragment list. It reports POSITION_NONE for every page, so
     * notifyDataSetChanged (called in onDestroy) makes the pager drop all pages.
     */
    private static class MainPagerAdapter2 extends FragmentPagerAdapter {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public List<Fragment> fragments;

        public MainPagerAdapter2(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                Object[] args = new Object[2];
                context.initArgs = args;
                args[0] = fm;
                args[1] = fragments;
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            InterceptResult invokeI;
            Interceptable interceptable = $ic;
            return (interceptable == null || (invokeI = interceptable.invokeI(1048577, this, position)) == null) ? (this.fragments == null || this.fragments.size() == 0) ? null : this.fragments.get(position) : (Fragment) invokeI.objValue;
        }

        @Override
        public int getItemPosition(Object object) {
            InterceptResult invokeL;
            Interceptable interceptable = $ic;
            // POSITION_NONE: pages are always recreated after a data change
            return (interceptable == null || (invokeL = interceptable.invokeL(1048579, this, object)) == null) ? -2 : invokeL.intValue;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            InterceptResult invokeI;
            Interceptable interceptable = $ic;
            return (interceptable == null || (invokeI = interceptable.invokeI(1048580, this, position)) == null) ? this.fragments.get(position).getClass().getSimpleName() : (CharSequence) invokeI.objValue;
        }

        @Override
        public int getCount() {
            InterceptResult invokeV;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
                return invokeV.intValue;
            }
            if (this.fragments == null) {
                return 0;
            }
            return this.fragments.size();
        }

        @Override
        public long getItemId(int position) {
            InterceptResult invokeI;
            Interceptable interceptable = $ic;
            return (interceptable == null || (invokeI = interceptable.invokeI(1048578, this, position)) == null) ? this.fragments.get(position).hashCode() : invokeI.longValue;
        }
    }

    /**
     * Returns the static instance directly without consulting the interceptor, unlike getInstance.
     */
    public static MainFragmentActivity peekInstance() {
        return mainInstance;
    }

    /**
     * Writes the static flag only when no interceptor handles the call.
     */
    public static void setIsToCamera(boolean isToCamera2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(65611, null, isToCamera2) == null) {
            MainFragmentActivity.isToCamera = isToCamera2;
        }
    }

    @Override
    public FragmentActivity getContext() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048579, this)) == null) ? this : (FragmentActivity) invokeV.objValue;
    }

    public static MainFragmentActivity getInstance() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(65582, null)) == null) ? mainInstance : (MainFragmentActivity) invokeV.objValue;
    }

    @Override
    public int getLayoutResourceId() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048582, this)) == null) ? R.layout.main : invokeV.intValue;
    }

    /**
     * onNewIntent calls this again with the new intent, so mRouterId always reflects the latest
     * launch intent.
     */
    @Override
    public void getExtraData(Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, intent) == null) {
            super.getExtraData(intent);
            this.mRouterId = intent.getLongExtra("router_id", 0L);
        }
    }

    @Override
    public boolean isExecuteDispatch() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048585, this)) == null) ? false : invokeV.booleanValue;
    }

    @Override
    public void initViews() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048584, this) == null) {
            super.initViews();
            this.mContainerLayout = (RelativeLayout) findViewById(R.id.container_layout);
            this.mTaskHintContainer = (RelativeLayout) findViewById(R.id.task_hint_container);
            this.viewPager = (TabViewPager) findViewById(R.id.viewpage);
            this.mainTabIndicator = (MainTabIndicator) findViewById(R.id.tab_indicator);
            this.aiGcTipStub = (ViewStub) findViewById(R.id.aiGc_tip_view_stub);
            resetConfigFlag();
            registerEventHandlers();
            initViewPager();
            this.mPresenter = new MainPresenter(this);
            this.mPresenter.init();
            this.mPresenter.updateTabSelection();
            // Read before markGuideShown writes false, so on a first launch showGuide stays true
            // for the rest of this instance; reportStartupTime reports it as the "first" value.
            this.showGuide = SharedPreferenceCache.getInstance(WKApplication.instance()).getBoolean("show_guide_activity", true);
            handleRouterIntent(getIntent());
            processIntentFlags(getIntent());
            markGuideShown();
            checkPushAndNotification();
            initPassport();
            // Any exception from attaching the application is swallowed so the remaining startup
            // steps still run.
            try {
                BusinessServiceHub.getInstance().getAppInitializer().attachApp(getApplication());
            } catch (Exception e) {
            }
            incrementStartCount();
            // The clipboard launch task is posted only while WKConfig.launchHandled is false.
            if (!WKConfig.launchHandled) {
                ClipboardLaunchHelper.postLaunchTask(this, false);
            }
            scheduleIdlePushCheck();
            checkPendingDialog();
        }
    }

    /**
     * Starts a login through the business manager, with this activity as the listener, only when
     * the presenter says the login dialog is due; the result arrives in onLoginSuccess or
     * onLoginFailed.
     */
    private void checkPendingDialog() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65542, this) == null) {
            if (this.mPresenter.shouldShowLoginDialog()) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().loginWithListener(this, this);
            }
        }
    }

    private void initViewPager() {
        // The tab indicator creates the fragment list; the adapter and pager are then bound to it,
        // and the indicator is linked to the pager so tab taps change pages.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65543, this) == null) {
            this.fragments = this.mainTabIndicator.initMainTab();
            this.adapter = new MainPagerAdapter2(getSupportFragmentManager(), this.fragments);
            this.viewPager.setAdapter(this.adapter);
            // Keeping as many offscreen pages as there are fragments means no tab fragment is ever
            // destroyed while switching tabs.
            this.viewPager.setOffscreenPageLimit(this.fragments.size());
            // Swiping is disabled, so pages change only through setItem or the indicator.
            this.viewPager.setScrollable(false);
            this.mainTabIndicator.setViewPager(this.viewPager);
            this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    MainFragmentActivity.this.onTabChange(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    private void showOperationViewIfNeed() {
        // Shows, refreshes or hides the floating operation button depending on whether WKConfig
        // has a floating image URL; it is triggered by event 167.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65613, this) == null) {
            // Without an image URL the button must be hidden. While the stub id still resolves,
            // the button was never inflated and there is nothing to hide. Otherwise the inflated
            // root is looked up and hidden.
            if (TextUtils.isEmpty(WKConfig.getInstance().floatingImgUrl)) {
                if (findViewById(R.id.floating_operation_view) == null) {
                    FloatingOperationView floatingOperationView = (FloatingOperationView) findViewById(R.id.floating_root_view);
                    if (floatingOperationView != null) {
                        floatingOperationView.hide();
                        return;
                    }
                    return;
                }
                return;
            }
            View findViewById = findViewById(R.id.floating_operation_view);
            // Only the first call finds a ViewStub, so the view event is tracked once, at
            // inflation; later calls reuse the inflated view.
            if (findViewById instanceof ViewStub) {
                ((ViewStub) findViewById).inflate();
                EventTracker.instance.createEvent("indexNew", "view", "floatball").onEvent("6395");
            }
            FloatingOperationView floatingOperationView2 = (FloatingOperationView) findViewById(R.id.floating_root_view);
            if (floatingOperationView2 != null) {
                // The data is reapplied on every call so a changed image, hold image or router
                // from WKConfig takes effect; a hidden button is shown again.
                floatingOperationView2.setData(WKConfig.getInstance().floatingImgUrl, WKConfig.getInstance().floatingHoldUrl, () -> onFloatBallClick());
                if (!floatingOperationView2.isShown()) {
                    floatingOperationView2.reShow();
                }
            }
        }
    }

    private void onFloatBallClick() {
        // Ignores clicks after the activity starts finishing. It routes to the configured floating
        // router and then logs two click statistics, whose failures are printed and not
        // propagated.
        if (!isFinishing() && !isDestroyed()) {
            RouterManager.getInstance().tryRoute(this, WKConfig.getInstance().floatingRouter);
            try {
                CtjManager.getInstance().addAct("50591");
                EventTracker.instance.createEvent("indexNew", "clk", "floatball").onEvent("6395");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void resetConfigFlag() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65544, this) == null) {
            // Clears the global WKConfig.configFlag each time initViews runs.
            WKConfig.configFlag = false;
        }
    }

    private void initPassport() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65545, this) == null) {
            PassportLoginManager.addListener(this);
        }
    }

    private void checkPushAndNotification() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65546, this) == null) {
            // A toast is shown only when the APK carries a push app id; the notification
            // permission check follows in all cases.
            if (ApkFileUtils.hasPushAppId(getApplicationContext())) {
                WenkuToast.showShort(WKApplication.instance(), "当前是Push Debug版本");
            }
            PermissionsChecker.getInstance().isNotificationEnabled(this);
        }
    }

    private void registerEventHandlers() {
        // This list of 14 types must stay the same as the removal list in onDestroy, or the
        // listener stays registered after the activity is gone.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65547, this) == null) {
            EventDispatcher.getInstance().addEventHandler(30, this.mOnEventListener);
            EventDispatcher.getInstance().addEventHandler(34, this.mOnEventListener);
            EventDispatcher.getInstance().addEventHandler(36, this.mOnEventListener);
            EventDispatcher.getInstance().addEventHandler(37, this.mOnEventListener);
            EventDispatcher.getInstance().addEventHandler(45, this.mOnEventListener);
            EventDispatcher.getInstance().addEventHandler(111, this.mOnEventListener);
            EventDispatcher.getInstance().addEventHandler(109, this.mOnEventListener);
            EventDispatcher.getInstance().addEventHandler(129, this.mOnEventListener);
            EventDispatcher.getInstance().addEventHandler(136, this.mOnEventListener);
            EventDispatcher.getInstance().addEventHandler(167, this.mOnEventListener);
            EventDispatcher.getInstance().addEventHandler(171, this.mOnEventListener);
            EventDispatcher.getInstance().addEventHandler(172, this.mOnEventListener);
            EventDispatcher.getInstance().addEventHandler(181, this.mOnEventListener);
            EventDispatcher.getInstance().addEventHandler(182, this.mOnEventListener);
        }
    }

    public void onTabChange(int position) {
        // Invoked from the pager listener on every tab switch.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048601, this, position) == null) {
            LoginHelper.onLoginFinished(this);
            ClipboardLaunchHelper.reportLaunchStat();
        }
    }

    private void markGuideShown() {
        // Clears the "show guide" preference after the first normal launch; a launch from the
        // shortcut action leaves it set, so the guide still counts as pending.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65548, this) == null) {
            if (!this.isShortcutLaunch && this.showGuide) {
                SharedPreferenceCache.getInstance(WKApplication.instance()).commitBoolean("show_guide_activity", false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048588, this, savedInstanceState) == null) {
            // mIsFirstResume is set after the base onCreate, so the first onResume still sees it
            // as true.
            super.onCreate(savedInstanceState);
            this.mIsFirstResume = true;
        }
    }

    public void changePassNotePage(int pos) {
        // Selects page pos inside the pass-note tab fragment. Nothing happens when that tab's
        // position is -1 or the adapter returns no fragment for it.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048577, this, pos) == null) {
            if (WkBaseTab.positionPassNote != -1) {
                Fragment item = this.adapter.getItem(WkBaseTab.positionPassNote);
                if (item != null) {
                    BusinessServiceHub.getInstance().getTabFragmentRouter().setFragmentIndex(item, pos);
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048595, this, intent) == null) {
            // Order: extras are refreshed first, then a search intent or the online action is
            // handled, the presenter reads the extras, the shortcut flag is reset, an idle
            // clipboard check is scheduled, and finally the intent is routed like the launch
            // intent.
            super.onNewIntent(intent);
            getExtraData(intent);
            LogUtils2.d("MainFragmentActivity", "onNewIntent:");
            String stringExtra = intent.getStringExtra("search_keywords");
            String action = intent.getAction();
            LogUtils2.d("keyword = " + stringExtra + ", action = " + action);
            // Opens search only for the SEARCH action with a non-empty keyword; the online action
            // instead jumps to the find-answer tab without smooth scrolling.
            if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(stringExtra) && action.equals("android.intent.action.SEARCH")) {
                BusinessServiceHub.getInstance().getWenkuRouter().openSearch(this, stringExtra, String.valueOf(1));
            } else if (!TextUtils.isEmpty(action) && "com.baidu.action_online_wenku".equals(action)) {
                setItem(WkBaseTab.positionFindAnswer, false);
            }
            this.mPresenter.handleIntentExtras(intent);
            // Set to false without re-reading the action, so a shortcut relaunch that arrives here
            // does not mark isShortcutLaunch.
            this.isShortcutLaunch = false;
            ClipboardLaunchHelper.scheduleIdleCheck(this);
            handleRouterIntent(intent);
        }
    }

    private void handleRouterIntent(Intent intent) {
        // Dispatches a launch intent by its action. Each branch either routes to another screen,
        // opens a book, or changes tab and then opens something. Unknown actions only do the
        // common steps at the top.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65607, this, intent) == null) {
            // The clipboard invite code is checked 2 seconds later on the UI thread, whatever the
            // action.
            TaskExecutor2.scheduleTaskOnUiThread(() -> handleInviteCode(), 2000L);
            ClipboardLaunchHelper.reportLaunchStat();
            LogUtils2.d("MainFragmentActivity", "routerJump:action:" + intent.getAction());
            this.mIsRouterJumping = true;
            // An open reader book is finished before routing, so the new target is not shown
            // behind it.
            if (LayoutFacade.getInstance().getUiStore().uiController != null) {
                LayoutFacade.getInstance().getUiStore().uiController.finishBook();
            }
            String action = intent.getAction();
            if ("android.intent.action.VIEW".equals(action)) {
                LogUtils2.d("----------routerJump111-----------------------wap调起");
                Uri data = intent.getData();
                LogUtils2.d("MainFragmentActivity", "dealWapJump:uri:" + data);
                // A VIEW intent whose "type" query is 501 to 504 goes to the matching task
                // handler; for example "...?type=503" reaches processTaskSignIn. Any other URI, or
                // a null one, takes the generic route and the wap statistic.
                if (data == null || (!TextUtils.equals(String.valueOf(502), data.getQueryParameter("type")) && !TextUtils.equals(String.valueOf(501), data.getQueryParameter("type")) && !TextUtils.equals(String.valueOf(503), data.getQueryParameter("type")) && !TextUtils.equals(String.valueOf(504), data.getQueryParameter("type")))) {
                    if (data != null) {
                        RouterManager.getInstance().routeWithDefaultFrom(this, data.toString());
                        parseAgidPage(data);
                    }
                    trackWapDownOpen();
                    this.mIsRouterJumping = false;
                } else if (TextUtils.equals(String.valueOf(501), data.getQueryParameter("type"))) {
                    processTaskOpenApp(intent.getData());
                } else if (TextUtils.equals(String.valueOf(502), data.getQueryParameter("type"))) {
                    processTaskCollect(intent.getData());
                } else if (TextUtils.equals(String.valueOf(503), data.getQueryParameter("type"))) {
                    processTaskSignIn(intent.getData());
                } else if (TextUtils.equals(String.valueOf(504), data.getQueryParameter("type"))) {
                    processTaskUnbox(intent.getData());
                }
            } else if ("com.baidu.action_push".equals(action)) {
                LogUtils2.d("----------routerJump111-----------------------push");
                try {
                    // Any failure, such as a missing push extra, is caught and printed, and the
                    // jump flag is still reset afterwards.
                    PushModel pushModel = (PushModel) intent.getSerializableExtra("push_action_extra");
                    // Without a router message the presenter handles the push action. Otherwise
                    // the message is routed, the returned route id is used to store the push
                    // model, and the push is marked read.
                    if (TextUtils.isEmpty(pushModel.action.routerMsg)) {
                        this.mPresenter.handlePushAction(this, intent);
                    } else {
                        long routeAndTrackPush = RouterManager.getInstance().routeAndTrackPush(this, pushModel.action.routerMsg);
                        RouterManager.getInstance().putValue(routeAndTrackPush, pushModel);
                        RouterManager.getInstance().markPushRead(pushModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.mIsRouterJumping = false;
            } else if ("com.baidu.action_main_tab".equals(action)) {
                // The requested tab defaults to the current tabId, so an intent without "tab"
                // reselects the last known tab; the sub-index, in-tab position and task flag
                // default to 0.
                this.tabId = intent.getIntExtra(TAB_POSITION, this.tabId);
                this.subIndex = intent.getIntExtra(TAB_LEARN_OUT_INDEX, 0);
                this.position = intent.getIntExtra(TAB_LEARN_IN_INDEX, 0);
                int intExtra = intent.getIntExtra(TAB_SWITCH_SMOOTH, 0);
                this.taskGuide = intent.getIntExtra(TAB_TASK_GUIDE, 0);
                String stringExtra = intent.getStringExtra("from");
                String stringExtra2 = intent.getStringExtra("path");
                // When "from" is "office", the "path" extra is opened as a local book starting at
                // page 1, and the tab switch still happens afterwards.
                if ("office".equals(stringExtra)) {
                    WenkuBook wenkuBook = new WenkuBook();
                    wenkuBook.mPageNum = 1;
                    wenkuBook.mTitle = "";
                    wenkuBook.mPath = stringExtra2;
                    BusinessServiceHub.getInstance().getWenkuServiceApi().openWenkuBook(this, wenkuBook);
                }
                // The "smooth" extra must be exactly 1 for an animated tab switch.
                setItem(this.tabId, intExtra == 1);
                LogUtils2.d("MainFragmentActivity", "routerJump:tabId:" + this.tabId);
                this.mIsRouterJumping = false;
            } else if ("com.baidu.action_openbook".equals(action)) {
                String stringExtra3 = intent.getStringExtra("doc_id");
                String stringExtra4 = intent.getStringExtra("fromtype");
                String stringExtra5 = intent.getStringExtra("fr");
                String priorityType = null;
                // A missing "priority_type" gives "0"; the try keeps a failing read from aborting
                // the book open, in which case priorityType stays null.
                try {
                    priorityType = String.valueOf(intent.getIntExtra("priority_type", 0));
                } catch (Exception unused) {
                }
                if (!TextUtils.isEmpty(stringExtra3)) {
                    LogUtils2.d("MainFragmentActivity", "onCreate:start:docId:" + stringExtra3);
                    WenkuBook wenkuBook2 = new WenkuBook();
                    wenkuBook2.mWkId = stringExtra3;
                    wenkuBook2.mPriorityType = priorityType;
                    if (!TextUtils.isEmpty(stringExtra5)) {
                        wenkuBook2.mFr = stringExtra5;
                    }
                    // The string extra is tried first and the int extra under the same key second.
                    // For example an int extra 7 becomes "7", a missing one gives -1 and becomes
                    // "99", and the string "bestDoc" becomes "114".
                    if (TextUtils.isEmpty(stringExtra4)) {
                        LogUtils2.d("MainFragmentActivity", "----------------以前的99----h5FromType");
                        stringExtra4 = String.valueOf(intent.getIntExtra("fromtype", -1));
                        if ("-1".equals(stringExtra4)) {
                            stringExtra4 = String.valueOf(99);
                        }
                    } else {
                        if ("bestDoc".equals(stringExtra4)) {
                            stringExtra4 = String.valueOf(114);
                        }
                        LogUtils2.d("MainFragmentActivity", "----------------和99对应的h5FromType:" + stringExtra4);
                    }
                    LogUtils2.d("MainFragmentActivity", "----------routerJump111-----main-----openbook--resultFromType:" + stringExtra4);
                    // The from type and doc id are cached for the reader service before it opens
                    // the book.
                    BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("from_type", stringExtra4);
                    BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("bd_book_pay_doc_id", wenkuBook2.mWkId);
                    int intExtra2 = intent.getIntExtra("show_dialog_type", 0);
                    // The dialog type is cached only when the extra is non-zero, so a leftover
                    // cached value is not overwritten with 0.
                    if (intExtra2 != 0) {
                        BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("show_dialog_type", String.valueOf(intExtra2));
                    }
                    // When the reader service declines to open the book, the reader controller
                    // cache is cleared.
                    if (!BusinessServiceHub.getInstance().getReaderBookService().openBookWithAnswer(this, wenkuBook2, true)) {
                        ReaderController2.clearCache();
                    }
                }
                LogUtils2.d("MainFragmentActivity", "routerJump:docId:" + stringExtra3);
                this.mIsRouterJumping = false;
            } else if ("com.baidu.action_opensign".equals(action)) {
                String stringExtra6 = intent.getStringExtra("vcToPersionWenku");
                // "home" is only a fallback if reading the extra throws; a missing extra gives
                // null, and the value is used only in the log line.
                String fromSource = "home";
                try {
                    fromSource = intent.getStringExtra("fromSource");
                } catch (Exception unused2) {
                }
                // With "vcToPersionWenku" equal to "1" the user tab is selected first, then the
                // sign-in center route is fired 600 ms later.
                if ("1".equals(stringExtra6)) {
                    setItem(WkBaseTab.positionUser, false);
                }
                final String source = fromSource;
                this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils2.d("MainFragmentActivity", "openSign:fromSource:" + source);
                        ServiceLocator.getInstance().getAppService().route(getContext(), "bdwkst://student/operation?type=109&is_need_login=true&to=signinCenter");
                    }
                }, 600L);
                this.mIsRouterJumping = false;
            } else if ("com.baidu.action_newgift".equals(action)) {
                // Switches to the user tab and shows the common dialog 600 ms later; this branch
                // leaves mIsRouterJumping true.
                setItem(WkBaseTab.positionUser, false);
                this.mHandler.postDelayed(() -> checkInviteDialog(), 600L);
            } else if ("com.baidu.action_shortcut".equals(action)) {
                // Routes to the AI input URL and, unless "ai_goto_ai_page" is false (it defaults
                // to true), also moves to the find-answer tab.
                RouterManager.getInstance().tryRoute(this, intent.getStringExtra("ai_input_url"));
                if (intent.getBooleanExtra("ai_goto_ai_page", true)) {
                    setItem(WkBaseTab.positionFindAnswer, false);
                }
                this.isAiShortcut = true;
                this.mIsRouterJumping = false;
            } else if ("com.baidu.action_local_wenku".equals(action)) {
                setItem(WkBaseTab.positionUser, false);
                RouterUtils.routeAskIntentThird(this, null);
                this.mIsRouterJumping = false;
            } else if ("com.baidu.action_pass_note_change_tab".equals(action)) {
                // Smoothly selects the pass-note tab and then the page given by the "tab" extra,
                // defaulting to 0, inside it.
                setItem(WkBaseTab.positionPassNote, true);
                changePassNotePage(intent.getIntExtra(TAB_POSITION, 0));
            }
        }
    }

    private void handleInviteCode() {
        // Consumes the stored invite code once: it is reset to an empty string right after the
        // check starts, so later calls see nothing to check.
        LogUtils2.i("MainFragmentActivity", "--剪贴板---mInviteCode:" + ClipboardReferHandler.getInstance().inviteCode);
        if (!TextUtils.isEmpty(ClipboardReferHandler.getInstance().inviteCode)) {
            InviteManager.getInstance().checkInvite(this, ClipboardReferHandler.getInstance().inviteCode, z -> onAssistFlowEnd(z));
            ClipboardReferHandler.getInstance().inviteCode = "";
        }
    }

    private void onAssistFlowEnd(boolean result) {
        // Runs when the invite check reports back; only a true result unblocks the new-user dialog
        // and shows the new-user VIP dialog.
        LogUtils2.d("独立弹窗", "-routerJump入口----助力弹窗流程结束，继续弹窗新人礼包弹窗:" + result);
        if (result) {
            WKConfig.getInstance().blockNewUserDialog = false;
            CommonDialogManager.getInstance().showOnlyNewUserVipDialog(this, "routerJump");
        }
    }

    private void checkInviteDialog() {
        // Shows the business manager's common dialog; it runs 600 ms after the new-gift action
        // switched to the user tab.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().showCommonDialog(this);
    }

    private void processTaskOpenApp(Uri uri) {
        // The open-app statistic is always recorded. The hint and a second statistic appear only
        // when the task manager accepted the URI and the hint container exists, and the task is
        // finished at once with a no-op click listener.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65602, this, uri) == null) {
            boolean handleUri = TaskHandManager.getInstance().handleUri(uri);
            LogUtils2.d("MainFragmentActivity", "processTaskInfo: 初始化任务打开App-" + handleUri);
            CtjManager.getInstance().addAct("50206");
            if (handleUri && this.mTaskHintContainer != null) {
                CtjManager.getInstance().addAct("50208");
                TaskDialogManager.getInstance().showTaskHint(this.mTaskHintContainer, this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                TaskDialogManager.getInstance().finishTask();
            }
        }
    }

    private void processTaskCollect(Uri uri) {
        // Unlike the other task handlers, the collect hint is shown whenever the container exists,
        // even if the URI was not accepted; its click shows a toast.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65603, this, uri) == null) {
            boolean handleUri = TaskHandManager.getInstance().handleUri(uri);
            CtjManager.getInstance().addAct("50207");
            LogUtils2.d("MainFragmentActivity", "processTaskInfo: 初始化任务收藏-" + handleUri);
            if (this.mTaskHintContainer != null) {
                TaskDialogManager.getInstance().showTaskHint(this.mTaskHintContainer, this, view -> showCollectTaskTip(view));
            }
        }
    }

    public static void showCollectTaskTip(View v) {
        WenkuToast.show("去教材/网课详情页收藏即可完成任务");
    }

    private void processTaskSignIn(Uri uri) {
        // When the URI is accepted, the hint is shown and the sign-in center opens 500 ms later,
        // which also finishes the task.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65605, this, uri) == null) {
            boolean handleUri = TaskHandManager.getInstance().handleUri(uri);
            LogUtils2.d("MainFragmentActivity", "processTaskInfo: 初始化任务签到-" + handleUri);
            CtjManager.getInstance().addAct("50337");
            if (handleUri && this.mTaskHintContainer != null) {
                TaskDialogManager.getInstance().showTaskHint(this.mTaskHintContainer, this, view -> trackTaskAward(view));
                this.mTaskHintContainer.postDelayed(() -> openSignInCenter(), 500L);
            }
        }
    }

    public static void trackTaskAward(View v) {
        CtjManager.getInstance().addAct("50341");
    }

    private void openSignInCenter() {
        // Routes to the sign-in center through the app service, finishes the current task and
        // records its statistic.
        ServiceLocator.getInstance().getAppService().route(getContext(), "bdwkst://student/operation?type=109&is_need_login=true&to=signinCenter");
        TaskDialogManager.getInstance().finishTask();
        CtjManager.getInstance().addAct("50339");
    }

    private void processTaskUnbox(Uri uri) {
        // When the URI is accepted, the hint is shown and the task is finished 500 ms later by
        // completeTaskFromPost.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65606, this, uri) == null) {
            boolean handleUri = TaskHandManager.getInstance().handleUri(uri);
            LogUtils2.d("MainFragmentActivity", "processTaskInfo: 初始化任务拆盲盒-" + handleUri);
            CtjManager.getInstance().addAct("50336");
            if (handleUri && this.mTaskHintContainer != null) {
                TaskDialogManager.getInstance().showTaskHint(this.mTaskHintContainer, this, view -> trackUnboxTask(view));
                this.mTaskHintContainer.postDelayed(() -> completeTaskFromPost(), 500L);
            }
        }
    }

    public static void trackUnboxTask(View v) {
        CtjManager.getInstance().addAct("50340");
    }

    public static void completeTaskFromPost() {
        TaskDialogManager.getInstance().finishTask();
        CtjManager.getInstance().addAct("50338");
    }

    @Override
    public void setItem(int pos, boolean smoothScroll) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048603, this, new Object[]{Integer.valueOf(pos), Boolean.valueOf(smoothScroll)}) == null) {
            if (pos == -1) {
                pos = 0;
            }
            TabViewPager tabViewPager = this.viewPager;
            if (tabViewPager != null) {
                tabViewPager.setCurrentItem(pos, smoothScroll);
            }
            MainTabIndicator mainTabIndicator = this.mainTabIndicator;
            if (mainTabIndicator != null) {
                // The indicator also receives the stored sub-index, in-tab position and whether
                // taskGuide equals 1, so these values must be set before calling setItem.
                mainTabIndicator.selectedOnlineTab(pos, this.subIndex, this.position, this.taskGuide == 1);
            }
        }
    }

    @Override
    public void onStart() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048600, this) == null) {
            super.onStart();
            if (!SharedPreferenceCache.getInstance(WKApplication.instance()).getBoolean("show_guide_activity", true)) {
                onHotStart();
            }
        }
    }

    @Override
    public void onResume() {
        HashMap<String, Long> map;
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048598, this) == null) {
            super.onResume();
            if (this.mIsFirstResume) {
                map = EventTracker.instance.getTimings("6212");
                this.mIsFirstResume = false;
                this.mPresenter.requestHomeYoungConfig();
            } else {
                map = null;
            }
            // MessageQueue is reached through Looper.getQueue, which needs API 23; on older
            // versions the clipboard check runs directly inside onResume instead of when the
            // thread goes idle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.mHandler.getLooper().getQueue().addIdleHandler(() -> onIdleClipboardCheck());
            } else {
                checkClipboardTask();
            }
            // Each resume bumps the global state counter and records the home page as the current
            // state.
            ConfigState.stateFlag++;
            ConfigState.onEvent("6311首页");
            ConfigState.setState("index", "");
            if (map != null) {
                reportStartupTime(map);
            }
        }
    }

    /**
     * Returning false removes the idle handler after one run, so each resume checks the clipboard
     * once.
     */
    private boolean onIdleClipboardCheck() {
        checkClipboardTask();
        return false;
    }

    private void reportStartupTime(Map<String, Long> markers) {
        // Reports three durations from the timing markers: app start to app end, welcome start to
        // welcome end, and main start to end. For example start 1000 and appEnd 1500 give t1 =
        // 500. Nothing is reported unless all three are positive, and a missing marker throws
        // inside the try and is only printed.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65604, this, markers) == null) {
            long adShown = 0;
            if (markers != null) {
                try {
                    EventTracker.instance.addTimerDetails("6212", null, null, null);
                    long appCost = markers.get("appEnd").longValue() - markers.get("start").longValue();
                    long welcomeCost = markers.get("welEnd").longValue() - markers.get("welStart").longValue();
                    long mainCost = markers.get("end").longValue() - markers.get("mainStart").longValue();
                    if (appCost > 0 && welcomeCost > 0 && mainCost > 0) {
                        EventTracker eventTracker = EventTracker.instance;
                        Pair[] pairArr = new Pair[5];
                        pairArr[0] = new Pair("t1", Long.valueOf(appCost));
                        pairArr[1] = new Pair("t2", Long.valueOf(welcomeCost));
                        pairArr[2] = new Pair("t3", Long.valueOf(mainCost));
                        pairArr[3] = new Pair("first", Long.valueOf(this.showGuide ? 1L : 0L));
                        if (WKConfig.getInstance().splashAdShown) {
                            adShown = 1;
                        }
                        pairArr[4] = new Pair("ad", Long.valueOf(adShown));
                        eventTracker.addTimePairs("6212", pairArr);
                        EventTracker.instance.finishTimer("6212");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void checkClipboardTask() {
        // Looks for a task link copied to the clipboard and sends it to the matching task handler,
        // the same handlers the VIEW branch of handleRouterIntent uses.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65549, this) == null) {
            try {
                ClipboardManager clipboardManager = (ClipboardManager) ServiceLocator.getInstance().getAppService().getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Every link in the chain from clipboard to text is checked for null before the
                // text is read.
                if (!(clipboardManager == null || clipboardManager.getPrimaryClip() == null || clipboardManager.getPrimaryClip().getItemAt(0) == null || clipboardManager.getPrimaryClip().getItemAt(0).getText() == null)) {
                    String charSequence = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                    if (charSequence.contains("#bdwkst://student/operation?type=")) {
                        Uri parse = Uri.parse(charSequence.substring(1, charSequence.length() - 1));
                        if (charSequence.contains("bdwkst://student/operation?type=501&pagetype=X&taskInfo")) {
                            processTaskOpenApp(parse);
                        } else if (charSequence.contains("bdwkst://student/operation?type=502&pagetype=X&taskInfo")) {
                            processTaskCollect(parse);
                        } else if (charSequence.contains("bdwkst://student/operation?type=503&pagetype=X&taskInfo")) {
                            processTaskSignIn(parse);
                        } else if (charSequence.contains("bdwkst://student/operation?type=504&pagetype=X&taskInfo")) {
                            processTaskUnbox(parse);
                        }
                        // Any matching link, handled or not, is replaced with empty text so the
                        // same clip is not processed again on the next resume.
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onHotStart() {
        // Marks the activity as hot-started; onPause resets the flag, so it only holds between a
        // start or permission grant and the next pause.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65550, this) == null) {
            this.mIsHotStart = true;
            LogUtils2.e("onActivityStarted", "--------mainfragment----isHotStart:" + WKApplication.isHotStart);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048599, this, outState) == null) {
            // Only the base state is saved; tab and routing fields are not persisted here.
            super.onSaveInstanceState(outState);
        }
    }

    public Fragment getCurrentFragment() {
        // Uses the pager's current index into the adapter, so it needs initViews to have run; an
        // empty list yields null.
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048580, this)) == null) ? this.adapter.getItem(this.viewPager.getCurrentItem()) : (Fragment) invokeV.objValue;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048578, this, event)) != null) {
            return invokeL.booleanValue;
        }
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (action != KeyEvent.ACTION_DOWN) {
            return true;
        }
        Fragment currentFragment = getCurrentFragment();
        // A fragment that handles back but declines it skips the back-stack check and goes
        // directly to the exit dialog.
        if (currentFragment instanceof OnBackEventListener) {
            if (((OnBackEventListener) currentFragment).onBackPressEvent()) {
                return true;
            }
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return true;
        }
        showExitDialog();
        return true;
    }

    private void buildLoginTaskDialog(TaskAwardModel.DataEntity awardModel) {
        // Shows the login-task dialog only while the activity is alive and the award has both a
        // type and a number; showing it records "key_login_task_dialog_shown" as true.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65572, this, awardModel) == null) {
            if (!isFinishing() && !isDestroyed() && awardModel != null && !TextUtils.isEmpty(awardModel.awardType) && !TextUtils.isEmpty(awardModel.awardNumber)) {
                new LoginTaskDialog(getContext(), awardModel, new LoginTaskClickListener(this)).show();
                SharedPreferenceCache.getDefaultInstance().commitBoolean("key_login_task_dialog_shown", true);
            }
        }
    }

    /**
     * Hides the AI tip if it is still on screen. It is posted 5 seconds after the tip appears and
     * is cancelled in onPause.
     */
    private class AiGcTipHider implements Runnable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        private AiGcTipHider() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                Object[] args = new Object[1];
                context.initArgs = args;
                args[0] = MainFragmentActivity.this;
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }

        @Override
        public void run() {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                if (MainFragmentActivity.this.aiGcTipView != null && MainFragmentActivity.this.aiGcTipView.isShown()) {
                    MainFragmentActivity.this.aiGcTipView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void refreshAiGcTip(boolean force) {
        // The forced, logged-in path shows the tip at most once per calendar day, comparing now
        // with the time stored in "key_ai_gc_tip_time". Any other call only hides a visible tip.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(65573, this, force) == null) {
            if (force && ServiceLocator.getInstance().getAccountService().isLogin()) {
                long j = SharedPreferenceCache.getInstance(this).getLong("key_ai_gc_tip_time", 0L);
                if (this.mainTabIndicator != null && this.aiGcTipStub != null && !DateTimeUtil.isSameDayOfMillis(System.currentTimeMillis(), j)) {
                    // The stub is inflated only the first time; afterwards the cached view is
                    // reused.
                    if (this.aiGcTipView == null) {
                        this.aiGcTipStub.inflate();
                        this.aiGcTipView = findViewById(R.id.constraint_ai_gc_tip);
                    }
                    // When the indicator gives the AI tab's left edge and width, positioning waits
                    // for a posted run so the tip has been measured; without them the tip is just
                    // made visible.
                    Pair<Integer, Integer> aiGcTabLeft = this.mainTabIndicator.getAiGcTabLeft();
                    if (aiGcTabLeft != null) {
                        this.aiGcTipView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (MainFragmentActivity.this.aiGcTipView != null) {
                                    int measuredWidth = MainFragmentActivity.this.aiGcTipView.getMeasuredWidth();
                                    // A width of 0 means the tip has not been laid out, so it is
                                    // hidden rather than placed wrongly.
                                    if (measuredWidth > 0) {
                                        // center the tip above the tab
                                        int left = aiGcTabLeft.getFirst() + (aiGcTabLeft.getSecond() / 2) - (measuredWidth / 2);
                                        // Example: tab left 300, tab width 120 and tip width 200
                                        // give 300 + 60 - 100 = 260; tab left 20, width 80 give
                                        // -40, which is clamped to 0 so the margin is never
                                        // negative.
                                        if (left < 0) {
                                            left = 0;
                                        }
                                        ViewGroup.LayoutParams params = MainFragmentActivity.this.aiGcTipView.getLayoutParams();
                                        if (params instanceof ViewGroup.MarginLayoutParams) {
                                            ((ViewGroup.MarginLayoutParams) params).leftMargin = left;
                                        }
                                        MainFragmentActivity.this.aiGcTipView.setVisibility(View.VISIBLE);
                                    } else {
                                        MainFragmentActivity.this.aiGcTipView.setVisibility(View.GONE);
                                    }
                                    MainFragmentActivity.this.aiGcTipView.requestLayout();
                                }
                            }
                        });
                    } else {
                        this.aiGcTipView.setVisibility(View.VISIBLE);
                    }
                    // The hider is scheduled and the day stamp saved on this path even when the
                    // posted positioning later hides the tip.
                    this.aiGcTipHider = new AiGcTipHider();
                    this.mHandler.postDelayed(this.aiGcTipHider, 5000L);
                    SharedPreferenceCache.getInstance(this).putLong("key_ai_gc_tip_time", System.currentTimeMillis());
                    EventTracker.instance.createEvent("indexNew", "view", "aigcLayer").onEvent("6407");
                }
            } else {
                View view = this.aiGcTipView;
                if (view != null && view.isShown()) {
                    this.aiGcTipView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void handleCommonDialog(Object dialogEntity) {
        // The payload is cast to CommonDialogEntity; when the global dialog call returns an empty
        // result type, the custom dialog is shown instead.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65538, this, dialogEntity) == null) {
            String resultType = CommonDialogManager.getInstance().showGlobalDialog(this, (CommonDialogEntity) dialogEntity);
            LogUtils2.d("独立弹窗", "-----resultType：" + resultType);
            if (TextUtils.isEmpty(resultType)) {
                CommonDialogManager.getInstance().showCustomDialog();
            }
        }
    }

    @Override
    public void goImportPage() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048583, this) == null) {
            Activity activity = ActivityStack.getInstance().getSecondActivity();
            BusinessServiceHub.getInstance().getBookFolderActions().bindActivity(this, activity);
        }
    }

    @Override
    public void linkImportFailed(int type) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048586, this, type) == null) {
            if (type == -1) {
                WenkuToast.showShort(WKApplication.instance(), "保存失败，请稍后再试");
            } else if (type == -2) {
                WenkuToast.showShort(WKApplication.instance(), "保存失败，不支持该链接类型");
            }
        }
    }

    @Override
    public void toLinkImport(String doc) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048607, this, doc) == null) {
            if (ServiceLocator.getInstance().getAccountService().isLogin() || this.mPresenter == null) {
                BusinessServiceHub.getInstance().getFolderActionHandler().bindFolderItem(this, doc);
            } else {
                LoginHelper.loginForResult(getContext(), 5);
            }
        }
    }

    private void showExitDialog() {
        // When the business manager allows the score dialog, it replaces the exit dialog and exits
        // on completion. Otherwise the exit dialog asks a different question when downloads are
        // unfinished, and a failure to show it is only printed.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65612, this) == null) {
            if (BusinessServiceHub.getInstance().getWenkuBusinessManager().canShowExitScoreDialog(this)) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().showScoreDialog(this, () -> exitAppIfAlive());
                return;
            }
            ExitMessageDialog exitMessageDialog = new ExitMessageDialog(this);
            exitMessageDialog.setConfEntity(this.mPresenter.getExitConf());
            exitMessageDialog.setListener(new ExitDialogCallback(this));
            if (DownloadTaskManager.getInstance().hasUnfinished()) {
                exitMessageDialog.setMessageText(getString(R.string.exit_downloading_question));
            } else {
                exitMessageDialog.setMessageText(getString(R.string.exit_question));
            }
            try {
                exitMessageDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void exitAppIfAlive() {
        // Exits the application only while this activity is neither finishing nor destroyed, so a
        // late callback does nothing.
        if (!isFinishing() && !isDestroyed()) {
            WKApplication.getInstance().exit();
        }
    }

    @Override
    public void registReceiver() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048602, this) == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
            intentFilter.addAction("android.intent.action.MEDIA_EJECT");
            intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
            intentFilter.addDataScheme("file");
            registerReceiver(this.mReceiver, intentFilter);
            this.mReceiver2 = new NetworkStateReceiver();
            this.mReceiver2.addListener(this);
            registerReceiver(this.mReceiver2, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    @Override
    public void onNetTypeReceived(boolean isWifi) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048594, this, isWifi) == null) {
            showNetInfo(isWifi ? R.string.in_wifi_network : R.string.in_2g3g_network);
        }
    }

    @Override
    public void onNetStateReceived(boolean hasNet) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048593, this, hasNet) == null) {
            if (hasNet) {
                MainPresenter mainPresenter = this.mPresenter;
                if (mainPresenter != null) {
                    mainPresenter.onActivityResume();
                }
            }
        }
    }

    public void showNetInfo(int resId) {
        // Toasts only while a main instance exists and this activity is not finishing.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048606, this, resId) == null) {
            if (!(mainInstance == null || isFinishing())) {
                WenkuToast.showShort(WKApplication.instance(), resId);
            }
        }
    }

    @Override
    public void setTab(int position) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048604, this, position) == null) {
            this.tabId = position;
        }
    }

    public void showMessageDialog() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048605, this) == null) {
        }
    }

    private void showSdcardErrorDialog() {
        // The dialog is built once and reused. It has no negative button and cannot be dismissed
        // by touching outside, so its only choice exits the app.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65551, this) == null) {
            if (this.sdcardDialog == null) {
                this.sdcardDialog = new MessageDialog(this);
                this.sdcardDialog.setMessageText(getString(R.string.sdcard_status_error));
                this.sdcardDialog.hideNegativeBtn();
                this.sdcardDialog.notCancelOutside();
                this.sdcardDialog.setListener(() -> exitAppStatic());
            }
            this.sdcardDialog.show();
        }
    }

    public static void exitAppStatic() {
        WKApplication.getInstance().exit();
    }

    @Override
    public void onDestroy() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048589, this) == null) {
            PassportLoginManager.removeListener(this);
            if (mainInstance == this) {
                mainInstance = null;
            }
            if (!(this.mHandler == null || this.mUpgradeTask == null)) {
                this.mHandler.removeCallbacks(this.mUpgradeTask);
            }
            EventDispatcher.getInstance().removeEventHandler(30, this.mOnEventListener);
            EventDispatcher.getInstance().removeEventHandler(34, this.mOnEventListener);
            EventDispatcher.getInstance().removeEventHandler(36, this.mOnEventListener);
            EventDispatcher.getInstance().removeEventHandler(37, this.mOnEventListener);
            EventDispatcher.getInstance().removeEventHandler(45, this.mOnEventListener);
            EventDispatcher.getInstance().removeEventHandler(109, this.mOnEventListener);
            EventDispatcher.getInstance().removeEventHandler(111, this.mOnEventListener);
            EventDispatcher.getInstance().removeEventHandler(129, this.mOnEventListener);
            EventDispatcher.getInstance().removeEventHandler(136, this.mOnEventListener);
            EventDispatcher.getInstance().removeEventHandler(167, this.mOnEventListener);
            EventDispatcher.getInstance().removeEventHandler(171, this.mOnEventListener);
            EventDispatcher.getInstance().removeEventHandler(172, this.mOnEventListener);
            EventDispatcher.getInstance().removeEventHandler(181, this.mOnEventListener);
            EventDispatcher.getInstance().removeEventHandler(182, this.mOnEventListener);
            unregisterReceiver(this.mReceiver2);
            unregisterReceiver(this.mReceiver);
            if (this.mReceiver2 != null) {
                this.mReceiver2.removeListener(this);
            }
            if (this.fragments != null) {
                // Each fragment is removed in its own transaction with commitAllowingStateLoss,
                // because state may already be saved by the time the activity is destroyed.
                for (int i = 0; i < this.fragments.size(); i++) {
                    FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                    beginTransaction.remove(this.fragments.get(i));
                    beginTransaction.commitAllowingStateLoss();
                }
                this.fragments.clear();
            }
            if (this.adapter != null) {
                // With the list cleared and getItemPosition returning POSITION_NONE, this
                // notification makes the pager release every page.
                this.adapter.notifyDataSetChanged();
            }
            try {
                HttpRequestManager.getInstance().cancelDownloads();
                HttpRequestManager.getInstance().cancelAll();
                ExceptionCatcherManager.getInstance().uninstall();
            } catch (Throwable th) {
            }
            super.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeILL(1048597, this, requestCode, permissions, grantResults) == null) {
            if (requestCode == 111 && grantResults.length > 0 && PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                onHotStart();
            }
        }
    }

    @Override
    public void onPause() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048596, this) == null) {
            this.mIsHotStart = false;
            super.onPause();
            if (this.mHandler != null && this.aiGcTipHider != null) {
                this.mHandler.removeCallbacks(this.aiGcTipHider);
                if (this.aiGcTipView != null && this.aiGcTipView.isShown()) {
                    this.aiGcTipView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIIL(1048587, this, requestCode, resultCode, data) == null) {
            LogUtils2.d("MainFragmentActivity", "onActivityResult:requestCode:" + requestCode + ":resultCode:" + resultCode);
            if (requestCode != 1) {
                if (requestCode != 10) {
                    if (requestCode != 22) {
                        if (requestCode == 10103 || requestCode == 10104) {
                            ShareManager.getInstance().dispatchIntent(data, Integer.valueOf(resultCode));
                        }
                    } else if (data != null && ServiceLocator.getInstance().getAccountService().isLogin() && !data.getBooleanExtra("paySuccess", false)) {
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().showPayRetain(this, new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                } else if (this.mPresenter != null) {
                    this.mPresenter.onReady();
                }
            } else {
                ShareManager.getInstance().dispatchIntent(data, Integer.valueOf(resultCode));
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLoginSuccess(int requestCode) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048591, this, requestCode) == null) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().onDataReceived("REGISTER", (JSONObject) null);
            EventDispatcher.getInstance().sendEvent(new Event(161, null));
            if (requestCode != 5) {
                if (requestCode != 6) {
                    if (requestCode != 13) {
                        if (requestCode == 84) {
                            LogUtils2.d("独立弹窗", "-------天天有礼活动期间新人福利登录之后操作");
                            CommonDialogManager.getInstance().requestNewUserDialog(this, 6);
                        }
                    } else {
                        RouterManager.getInstance().doPendingRoute(this);
                    }
                } else {
                    CommonDialogManager.getInstance().requestNewUserDialog(this, 2);
                }
            } else {
                BusinessServiceHub.getInstance().getWenkuServiceApi().refreshPage();
            }
            if (this.mPresenter != null) {
                this.mPresenter.initLaunchState();
                this.mPresenter.refreshAppData();
            }
        }
    }

    @Override
    public void onLoginFailed() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048590, this) == null) {
        }
    }

    @Override
    public void onLogoutSuccess() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048592, this) == null) {
            EventDispatcher.getInstance().sendEvent(new Event(53, 0));
            EventDispatcher.getInstance().sendEvent(new Event(161, null));
            if (this.mPresenter != null) {
                this.mPresenter.refreshAppData();
            }
        }
    }

    private void trackWapDownOpen() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65552, this) == null) {
            // The event id string ends with a space; it is passed as it stands together with the
            // resource id.
            StatisticsApi.onEventByResId("open_app_from_wap_down ", R.string.stat_open_app_from_wap_down);
        }
    }

    private void parseAgidPage(Uri uri) {
        // Scans the query names case-insensitively for "agid" and "page". A "wkAutoCall" value of
        // "1" stops the scan, so parameters after it are not read, and any failure while reading
        // is swallowed.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65608, this, uri) == null) {
            String agid = "";
            String page = "";
            if (uri != null) {
                try {
                    Iterator<String> iterator = uri.getQueryParameterNames().iterator();
                    while (iterator.hasNext()) {
                        String name = iterator.next();
                        if (!TextUtils.isEmpty(name) && "wkAutoCall".equalsIgnoreCase(name)) {
                            if ("1".equalsIgnoreCase(uri.getQueryParameter(name))) {
                                break;
                            }
                        } else if (!TextUtils.isEmpty(name) && "agid".equalsIgnoreCase(name)) {
                            agid = uri.getQueryParameter(name);
                        } else if (!TextUtils.isEmpty(name) && "page".equalsIgnoreCase(name)) {
                            page = uri.getQueryParameter(name);
                        }
                    }
                } catch (Throwable th) {
                }
            }
            if (!TextUtils.isEmpty(agid)) {
                TextUtils.isEmpty(page);
            }
        }
    }

    private void processIntentFlags(Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65609, this, intent) == null) {
            checkShortcutLaunch(intent);
        }
    }

    private void checkShortcutLaunch(Intent intent) {
        // A null intent leaves the flag unchanged; otherwise the flag is true only for the
        // shortcut action.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65610, this, intent) == null) {
            if (intent != null) {
                this.isShortcutLaunch = "com.baidu.action_shortcut".equals(intent.getAction());
            }
        }
    }

    private void hideInfoDot() {
        // Hides the "info" dot only when the indicator reports it shown; it runs for event 172.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65553, this) == null) {
            if (this.mainTabIndicator.isDotShow("info")) {
                this.mainTabIndicator.hideDot("info");
            }
        }
    }

    private void incrementStartCount() {
        // Reads the stored start count (0 if absent) and writes it back plus one, so the first
        // launch stores 1.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65554, this) == null) {
            int count = SharedPreferenceCache.getInstance(this).getInt("key_start_app", 0) + 1;
            SharedPreferenceCache.getInstance(this).putInt("key_start_app", count);
        }
    }

    private void scheduleIdlePushCheck() {
        // Queues one idle-time report of the notification state on the main looper; on versions
        // below API 23 nothing is reported.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65555, this) == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Looper.getMainLooper().getQueue().addIdleHandler(() -> reportPushSwitch());
            }
        }
    }

    private boolean reportPushSwitch() {
        // Reports "notification_on" only when system notifications are enabled and the
        // "push_switch" preference (default true) is on; returning false removes the idle handler
        // after a single run.
        if (!isFinishing() && !isDestroyed()) {
            int enabled = !PushManager2.isNotificationEnabled(getContext().getApplicationContext())
                    || !SharedPreferenceCache.getInstance(getContext().getApplicationContext()).getBoolean("push_switch", true) ? 0 : 1;
            EventTracker.instance.createEvent(null, "event", enabled != 0 ? "notification_on" : "notification_off").onEvent("6350");
        }
        return false;
    }

    /**
     * Posted to mHandler when event 37 arrives. While an upgrade dialog is already showing, a new
     * request is dropped. Otherwise a new dialog is built and shown unless the activity is
     * finishing.
     */
    class UpgradeTask implements Runnable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public ClientUpdateInfo updateInfo;

        public UpgradeTask(ClientUpdateInfo updateInfo) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                Object[] args = new Object[2];
                context.initArgs = args;
                args[0] = MainFragmentActivity.this;
                args[1] = updateInfo;
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
            this.updateInfo = updateInfo;
        }

        @Override
        public void run() {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                if (this.updateInfo != null) {
                    if (MainFragmentActivity.this.mUpgradeDialog != null && MainFragmentActivity.this.mUpgradeDialog.isShowing()) {
                        return;
                    }
                    MainFragmentActivity.this.mUpgradeDialog = new UpgradeDialog(MainFragmentActivity.this, this.updateInfo);
                    MainFragmentActivity.this.mUpgradeDialog.setOnDismissListener(dialog -> {
                    });
                    if (!MainFragmentActivity.this.isFinishing()) {
                        MainFragmentActivity.this.mUpgradeDialog.show();
                    }
                }
            }
        }
    }
}
