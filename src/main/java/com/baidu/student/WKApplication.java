/*
 * Boots the application process and wires it to the rest of the app. onBaseContextAttached decides
 * whether this is the main process and loads the stored privacy consent into
 * WKConfig.agreePrivacy, and onCreate then uses both flags to choose what to start. Main-process
 * startup in onAppCreate sets up networking, threads and databases and fills two registries with
 * service and business modules. The consent-gated steps (statistics, device ids, push, emulator
 * check) each re-check the flag, and onAgreeClick runs them again after the user agrees. Static
 * fields shared across the app hold the running instance, a visible-activity count and a
 * foreground/background state: onTrimMemory writes that state and canShowAd reads it.
 */
package com.baidu.student;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.bdreader.ReaderBusinessService;
import com.baidu.bgk.titanservice.HotFixManager;
import com.baidu.bgk.titanservice.HotFixPatchInstaller;
import com.baidu.common.fonts.CrucialFontHelper;
import com.baidu.helios.HeliosManager;
import com.baidu.helios.clouds.cuidstore.CuidStore;
import com.baidu.magihands.PushApplication;
import com.baidu.mobstat.StatService;
import com.baidu.pyramid.runtime.multiprocess.ProcessUtils;
import com.baidu.questionquery.QuestionQueryServiceImpl;
import com.baidu.searchbox.ruka.Ruka;
import com.baidu.sofire.ac.FH;
import com.baidu.sofire.xclient.privacycontrol.PrivacyControlConfig;
import com.baidu.sofire.xclient.privacycontrol.PrvDataManager;
import com.baidu.splitdex.ApplicationDelegate;
import com.baidu.student.answerrecord.AnswerRecordService;
import com.baidu.student.base.bootstrap.ConfigSyncManager;
import com.baidu.student.base.bootstrap.HttpsMappingManager;
import com.baidu.student.base.database.DBAnswerUpgradeHelperListener;
import com.baidu.student.base.database.DBCorpusUpgradeHelperListener;
import com.baidu.student.base.database.DBOtherUpgradeHelperListener;
import com.baidu.student.base.database.DBUpgradeHelperListener;
import com.baidu.student.base.database.DBYueDuBookUpgradeHelperListener;
import com.baidu.student.base.database.DbAnswerRecordUpgradeHelperListener;
import com.baidu.student.base.helper.stat.SessionTimer;
import com.baidu.student.bdhost.WKAiAppsImpl;
import com.baidu.student.bridge.WenkuActions;
import com.baidu.student.bridge.AppLifecycleListener;
import com.baidu.student.bridge.PushMessageHandler;
import com.baidu.student.bridge.WenkuServiceImpl;
import com.baidu.student.learn.LearnTabHandler;
import com.baidu.student.main.MainTabController;
import com.baidu.student.main.model.callback.BaseTaskSwitch;
import com.baidu.student.notes.NoteDetailNavigator;
import com.baidu.student.passnote.PassNoteRouter;
import com.baidu.student.sso.BosProtocolImpl;
import com.baidu.student.taskbussiness.TaskManagerImpl;
import com.baidu.student.taskcenter.TaskCenterNavigator;
import com.baidu.student.util.EmulatorDetector;
import com.baidu.student.util.FileUtils2;
import com.baidu.taskcomponent.taskhand.TaskHandManager;
import com.baidu.wenku.ReaderBusinessImpl;
import com.baidu.wenku.ReaderNavigator;
import com.baidu.wenku.WenkuBookDownloader;
import com.baidu.wenku.adscomponent.AdsServiceImpl;
import com.baidu.wenku.aicollectmodule.AiPageLauncher;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.service.DownloadServiceProxy;
import com.baidu.wenku.book.BookBusinessImpl;
import com.baidu.wenku.course.CourseLauncher;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.ctjservicecomponent.CtjServiceAdapter;
import com.baidu.wenku.digitalfax.ImageExtractionLauncher;
import com.baidu.wenku.documentreader.DocumentReaderLauncher;
import com.baidu.wenku.findanswer.FindAnswerNavigator;
import com.baidu.wenku.h5module.H5ModuleNavigator;
import com.baidu.wenku.h5module.hades.bridge.WenkuBridge;
import com.baidu.wenku.imageloadservicecomponent.ImageLoadServiceImpl;
import com.baidu.wenku.imageloadservicecomponent.MemoryTrimMonitor;
import com.baidu.wenku.importmodule.ImportBusinessServiceImpl;
import com.baidu.wenku.search.SearchNavigator;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.mtjservicecomponent.StatisticsServiceImpl;
import com.baidu.wenku.mydocument.DocumentActionImpl;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.newcontentmodule.VoiceH5Bridge;
import com.baidu.wenku.newscanmodule.ScanLauncher;
import com.baidu.wenku.newscentermodule.NewsCenterService;
import com.baidu.wenku.officepoimodule.OfficePoiPluginEntry;
import com.baidu.wenku.operationsh5module.NewbieGiftHandler;
import com.baidu.wenku.paymentmodule.PaymentDispatcher;
import com.baidu.wenku.paywizardservicecomponent.PayWizardServiceImpl;
import com.baidu.wenku.pushservicecomponent.manager.PushManager3;
import com.baidu.wenku.rememberword.RememberWordNavigator;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.ubc.databinding.SdkInitializer;
import com.baidu.wenku.ubc.databinding.UbcServiceImpl;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.database.ReservedHolderFive;
import com.baidu.wenku.uniformcomponent.database.ReservedHolderFour;
import com.baidu.wenku.uniformcomponent.database.ReservedHolderOne;
import com.baidu.wenku.uniformcomponent.database.ReservedHolderThree;
import com.baidu.wenku.uniformcomponent.database.ReservedHolderTwo;
import com.baidu.wenku.uniformcomponent.database.model.DatabaseSupport;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.MemoryUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.UserCenterPresenter;
import com.baidu.wenku.usercenter.signin.action.SignInActionHandler;
import com.baidu.wenku.wkcorpus.CorpusServiceImpl;
import com.bumptech.glide.Glide;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.wenku.core.CoreServiceImpl;

import component.net.util.HttpDns;
import component.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

import service.feedback.FeedbackHelper;
import service.interfaces.ServiceTransfer;
import service.passport.PassportServiceImpl;
import service.passport.utils.PassportLoginManager;
import service.web.system.AgentWebView;

/**
 * 文库app application
 */
public class WKApplication extends ApplicationDelegate {
    /**
     * Set in onCreate, so it stays null until the framework has created the application.
     */
    public static WKApplication sInstance;
    /**
     * The host Application from getApplication(), exposed by getApp and instance and used by
     * static helpers such as canShowAd that have no Context of their own.
     */
    public static Application sApplication;
    /**
     * Reset to 0 in onCreate. isCurAppTop treats any positive value as foreground, so every
     * increment must be matched by a decrement.
     */
    public static int sActivityCount = 0;
    /**
     * Cached by isMainProcess. setWebViewDataDirectorySuffix uses it as the WebView directory
     * suffix.
     */
    public static String sProcessName;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_BACK_TO_FRONT = 1;
    /**
     * onTrimMemory writes STATE_NORMAL and STATE_FRONT_TO_BACK. canShowAd requires
     * STATE_BACK_TO_FRONT, which this class itself never assigns.
     */
    public static final int STATE_FRONT_TO_BACK = 2;

    public static boolean sEnabled = true;
    public static boolean flag = false;
    /**
     * Recomputed by onTrimMemory only for the trim levels it recognises. Other levels keep the
     * previous value.
     */
    public static boolean background = false;
    /**
     * Wall-clock millis stamped by onTrimMemory each time it concludes the app is in the
     * background.
     */
    public static long frontToBackTime = 0;
    /**
     * Compared with frontToBackTime in canShowAd, so both must use System.currentTimeMillis
     * milliseconds.
     */
    public static long backToFrontTime = 0;
    /**
     * Set by onActivityStopped and cleared by the next onActivityStarted. Trace: A started
     * (pause=true, hot=false), then A stopped (hot=true, pause=false), then B started (hot=false).
     */
    public static boolean isHotStart = false;//是否热启动
    public static boolean isHotStartPause = false;//用于判断热启动是否执行过onPause该方法
    public static int sAppState = STATE_NORMAL;
    /**
     * Defaults to true and is overwritten in onBaseContextAttached, which runs before onCreate
     * reads it.
     */
    public boolean isMainProcess = true;
    /**
     * Despite its name, it caches the versionCode string from getVersionCode. An empty value is
     * retried on the next getConfigPath call.
     */
    public static String versionName;

    /**
     * Post-increment, so the value before the change is returned. With a count of 0 the call
     * returns 0 and leaves 1.
     */
    public static int incrementActivityCount() {
        return sActivityCount++;
    }

    /**
     * Post-decrement, so the value before the change is returned. With a count of 1 the call
     * returns 1 and leaves 0.
     */
    public static int decrementActivityCount() {
        return sActivityCount--;
    }

    public static Application getApp() {
        return sApplication;
    }

    /**
     * Static entry point so the background Runnable in executeBackgroundTask can reach the private
     * initPush.
     */
    public static void initAfterPush(WKApplication wkApplication) {
        wkApplication.initPush();
    }

    /**
     * The host Application is handed to ApplicationDelegate. Static state is filled later, in
     * onCreate, not here.
     */
    public WKApplication(Application context) {
        super(context);
    }

    public static WKApplication getInstance() {
        return sInstance;
    }

    public static Application instance() {
        return sApplication;
    }

    /**
     * 获取当前进程的名字
     */
    public static String getProcessNameByPid(Context context) {
        // Fallback result when no running process matches this pid or the process list is null.
        String processName = "";
        int pid = android.os.Process.myPid();
        ActivityManager aActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses is called twice, once for the null check and once to iterate.
        if (null != aActivityManager.getRunningAppProcesses()) {
            for (ActivityManager.RunningAppProcessInfo processInfo : aActivityManager
                    .getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        }
        return processName;
    }

    /**
     * Reads /proc/<pid>/cmdline and returns "" if the file cannot be read. ISO-8859-1 maps each
     * byte to exactly one char, so no byte sequence can fail to decode.
     */
    public static String getCurrentProcessName() {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(
                    new InputStreamReader(
                            new FileInputStream("/proc/"
                                    + android.os.Process.myPid() + "/cmdline"),
                            StandardCharsets.ISO_8859_1));
            int ch;
            StringBuilder processName = new StringBuilder();
            // The loop stops at the first NUL byte (0) or at end of stream (-1). For a cmdline of
            // "pkg:remote" followed by NUL, the result is "pkg:remote".
            while ((ch = bufferedReader.read()) > 0) {
                processName.append((char) ch);
            }
            return processName.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 判断是否是主进程
     */
    public static boolean isMainProcess(Application context) {
        // Android names the default process after the package. Processes declared with a suffix
        // are named like "pkg:push", so they compare unequal.
        String packgeName = context.getPackageName();
        String processName = getCurrentProcessName();
        // The ActivityManager lookup is used only when /proc gave nothing.
        if (TextUtils.isEmpty(processName)) {
            processName = getProcessNameByPid(context);
        }
        // Side effect: the name is cached even for the main process, for later use by
        // setWebViewDataDirectorySuffix.
        sProcessName = processName;
        return TextUtils.equals(packgeName, processName);
    }

    /**
     * 读取classes2.dex的SHA1摘要
     */
    public static String getClassesDexSha1(Context context) {
        // sourceDir is the installed APK path, which is opened as a jar to read its signed
        // manifest.
        String sourceDir = context.getApplicationInfo().sourceDir;
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(sourceDir);
            // A missing manifest or a missing classes2.dex entry throws NullPointerException. The
            // catch turns that into a null result.
            Attributes entryAttrs = jarFile.getManifest().getEntries().get("classes2.dex");
            String sha1 = entryAttrs.getValue("SHA1-Digest");
            return sha1;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * SplitDex安装完成后处理
     */
    public static void installFinish(Context context) {
        // Creates the dex directory first so that writeFile has a parent directory. The content
        // written is the digest from getClassesDexSha1, which may be null.
        try {
            FileUtils2.makeDir(ReaderSettings.dexDir);
            FileUtils2.writeFile(getConfigPath(context), getClassesDexSha1(context));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static String getConfigPath(Context context) {
        // Only empty or null values trigger a lookup. A failed lookup leaves versionName empty, so
        // the next call retries.
        if (TextUtils.isEmpty(versionName)) {
            try {
                versionName = getVersionCode(context);
            } catch (Throwable throwable) {
            }
        }
        // No separator goes between the version and the file name. Version code 123 gives dexDir +
        // "/123config.txt", and a failed lookup gives dexDir + "/config.txt".
        return ReaderSettings.dexDir + "/" + versionName + "config.txt";
    }

    /**
     * Returns the integer versionCode as a decimal string, not the versionName. Returns "" if the
     * package lookup throws.
     */
    public static String getVersionCode(Context context) {
        String code = "";
        //获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            code = packInfo.versionCode + "";

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 判断当前接口程序是否处于栈顶
     */
    public static boolean isCurAppTop(Context context) {
        // Before consent the app is never reported as on top, whatever the activity count.
        if (!WKConfig.agreePrivacy) {
            return false;
        }
        if (context == null) {
            return false;
        }
        boolean isTop = false;
        // The result depends only on the static activity count. The context is used just for the
        // null check.
        if (sActivityCount > 0) {
            isTop = true;
        }
        return isTop;
    }

    public static boolean canShowAd() {
        // All three conditions must hold. With the default interval of 30, the gap must exceed 30
        // * 1000 = 30000 ms, so a return 45000 ms after going to the background passes if
        // "background_ads_switch" is true. The long literal 1000l makes the product long.
        if (sAppState == STATE_BACK_TO_FRONT && backToFrontTime - frontToBackTime > SharedPreferenceCache.getInstance(sApplication).getInt("background_ads_interval", 30) * 1000l && SharedPreferenceCache.getInstance(sApplication).getBoolean("background_ads_switch", false)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate() {
        // ApplicationDelegate setup runs before anything in this method.
        super.onCreate();
        // Swaps in DeadSystemInstrumentation before any other startup work.
        hookInstrumentation();
        // isMainProcess and WKConfig.agreePrivacy are set in onBaseContextAttached. The 6212 timer
        // begun here is marked by setTimerValue at the end of onCreate.
        if (isMainProcess && WKConfig.agreePrivacy) {
            EventTracker.INSTANCE.startTimer("6212");
        }
        // 资源为空时替换为系统资源
        ensureResources();
        // These statics must be assigned before the lifecycle callbacks and the init steps below,
        // which reach the application through them.
        sActivityCount = 0;
        sInstance = this;
        sApplication = getApplication();
        component.toolkit.utils.App.getInstance().app = getApplication();
        PushApplication.getInstance().app = getApplication();

        SessionTimer.getInstance().markStartTime();
        // Tracks hot starts through two flags. Only onActivityStarted and onActivityStopped do any
        // work.
        getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Records that an activity became visible after the last stop. onActivityStopped
                // uses this to turn the stop into a hot-start marker.
                isHotStartPause = true;
                if (isHotStart) {
                    isHotStart = false;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When a start came before this stop, the next launch counts as hot. Clearing
                // isHotStartPause afterwards means a second stop with no start between them keeps
                // the previous isHotStart value.
                if (isHotStartPause) {
                    isHotStart = true;
                }
                isHotStartPause = false;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        // On Android P and later the suffix must be set before the process first uses WebView, so
        // this runs ahead of every other init step.
        setWebViewDataDirectorySuffix();
        // Runs in every process, before the first FH call below, so the consent state is passed
        // along before anything else.
        setPolicyAgreement();
        FH.init(sApplication, "YOUR_FH_APP_ID", "YOUR_FH_APP_KEY", 1);
        // Applies the privacy-control settings in every process, not only the main one.
        initPrivacyControl();
        // Heavy startup and the host-app hook run only in the main process. Secondary processes
        // get just the steps that follow.
        if (isMainProcess) {
            onAppCreate();
            WKAiAppsImpl.onCreate(getApplication());
        }
        // Runs in every process, after main-process setup.
        SdkInitializer.INSTANCE.init();
        initEmulatorCheck();
        initMultiProcessStats();
        // Closes the "6212" timer opened near the top of onCreate. The same two flags guard both
        // calls, so the timer is never closed without having been started.
        if (isMainProcess && WKConfig.agreePrivacy) {
            EventTracker.INSTANCE.setTimerValue("6212", "appEnd");
            EventTracker.INSTANCE.init(getApplication());
        }
    }

    /**
     * 非主进程在Android P及以上设置WebView数据目录后缀
     */
    private void setWebViewDataDirectorySuffix() {
        // Falls back to the current time when the process name is unknown, so the directory suffix
        // is unique for each launch. Any failure is rethrown as RuntimeException and aborts
        // onCreate.
        if (!isMainProcess && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WebView.setDataDirectorySuffix(!TextUtils.isEmpty(sProcessName) ? sProcessName : String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 配置隐私数据控制
     */
    private void initPrivacyControl() {
        // Both the cache switch and the debug model are turned off before the config is installed.
        PrivacyControlConfig.Builder builder = new PrivacyControlConfig.Builder();
        builder.setCacheSwitch(false);
        builder.setDebugModel(false);
        PrvDataManager.setPrivacyControlConfig(builder.build());
    }

    private void initEmulatorCheck() {
        if (WKConfig.agreePrivacy) {
            // The detector's result comes back through the generated lambda class, which calls
            // _lambda$fhbk5QJMf48Vcb0fuw7sL9_wKkY, which calls onEmulatorChecked.
            EmulatorDetector.with(getApplication())
                    .setDebug(false)
                    .check(new _$$Lambda$WKApplication$fhbk5QJMf48Vcb0fuw7sL9_wKkY(this));
        }
    }

    /**
     * Static bridge used by the generated lambda to forward the detector result to the private
     * onEmulatorChecked.
     */
    public static void _lambda$fhbk5QJMf48Vcb0fuw7sL9_wKkY(WKApplication application, boolean isEmulator) {
        application.onEmulatorChecked(isEmulator);
    }

    private void onEmulatorChecked(boolean isEmulator) {
        // Logging and the Ruka monitors start only when no emulator is detected, and only on
        // KitKat or later.
        if (!isEmulator && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SdkInitializer.INSTANCE.initLogging(getApplication());
            initRuka();
        }
    }

    /**
     * Needs both consent and the "push_switch" preference, which counts as true when unset. Any
     * Throwable is swallowed so it never escapes the executor thread.
     */
    private void initPush() {
        if (!WKConfig.agreePrivacy) {
            return;
        }
        try {
            if (SharedPreferenceCache.getInstance(getApplication()).getBoolean("push_switch", true)) {
                PushManager3.getInstance().init(getApplication());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void initMultiProcessStats() {
        if (!WKConfig.agreePrivacy) {
            return;
        }
        // Asks ProcessUtils rather than using the isMainProcess field, so it makes its own check
        // when called from onCreate in any process or from onAgreeClick.
        if (ProcessUtils.isMainProcess()) {
            SdkInitializer.INSTANCE.initStatistics();
        }
    }


    /**
     * Font loading only happens after consent. This class does not call it.
     */
    public void initCrucialFont() {
        if (!WKConfig.agreePrivacy) {
            return;
        }
        // 加载核心字体
        CrucialFontHelper.getInstance().loadFonts();
    }

    /**
     * Steps that do not check consent run unconditionally here: HttpDns, ThreadManager, the daemon
     * stop, databases, module registries, the mapping table, BaseTaskSwitch, passport and task
     * setup. The consent-gated steps check WKConfig.agreePrivacy themselves.
     */
    public void onAppCreate() {
        // 初始化httpDns
        HttpDns.getInstance(getApplication());
        // 线程管理器
        ThreadManager.init(getApplication());
        // Runs early in the main process, before databases and modules are set up.
        stopDaemon();
        // Databases are initialised before the registries, so modules registered afterwards can
        // use them.
        initDatabases();

        initCuid();
        initStatistics();
        registerServiceModules();
        registerBusinessModules();
        // Runs after both registries are filled.
        HttpsMappingManager.getInstance().reloadMappingTable();
        //初始化启动时的任务
        executeStartupTask();
        //初始化后台的任务
        executeBackgroundTask();
        initPlaceholder();
        BaseTaskSwitch.getInstance(getApplication());
        // One try covers passport, JS handlers, configuration and memory callbacks. A failure
        // skips the rest of that group, but initTaskComponent below still runs.
        try {
            PassportLoginManager.getInstance().init(getApplication());

            registerJsHandlers();
            resetConfiguration();
            getApplication().registerComponentCallbacks(new MemoryTrimMonitor());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        initTaskComponent();
    }

    /**
     * StatService is authorised before StatisticsApi is set up. An Exception from any step skips
     * the remaining steps but does not stop the caller.
     */
    private void initStatistics() {
        if (!WKConfig.agreePrivacy) {
            return;
        }
        try {
            StatService.setAuthorizedState(instance(), true);
            StatisticsApi.init(instance());
            StatisticsApi.setChannel(WKApplication.instance());
            StatService.setDebugOn(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new map with one entry, the JavaScript name "Wenku" mapped to
     * WenkuBridge.HANDLE_METHOD, and hands it to AgentWebView.
     */
    private void registerJsHandlers() {
        Map<String, Method> jsHandlers = new HashMap<>();
        jsHandlers.put("Wenku", WenkuBridge.HANDLE_METHOD);
        AgentWebView.setJsHandlers(jsHandlers);
    }

    /**
     * 初始化数据库
     */
    private void initDatabases() {
        // Registers six databases, each with its own upgrade listener. DatabaseSupport's listener
        // is the only one built without the application context. Any Throwable is logged and
        // startup goes on.
        try {
            FlowManager.init(new FlowConfig.Builder(getApplication())
                    .addDatabaseConfig(new DatabaseConfig.Builder(ReservedHolderThree.class)
                            .helperListener(new DBUpgradeHelperListener(getApplication())).build())
                    .addDatabaseConfig(new DatabaseConfig.Builder(ReservedHolderFour.class)
                            .helperListener(new DBOtherUpgradeHelperListener(getApplication())).build())
                    .addDatabaseConfig(new DatabaseConfig.Builder(ReservedHolderOne.class)
                            .helperListener(new DBAnswerUpgradeHelperListener(getApplication())).build())
                    .addDatabaseConfig(new DatabaseConfig.Builder(ReservedHolderFive.class)
                            .helperListener(new DBYueDuBookUpgradeHelperListener(getApplication())).build())
                    .addDatabaseConfig(new DatabaseConfig.Builder(ReservedHolderTwo.class)
                            .helperListener(new DBCorpusUpgradeHelperListener(getApplication())).build())
                    .addDatabaseConfig(new DatabaseConfig.Builder(DatabaseSupport.class).helperListener(new DbAnswerRecordUpgradeHelperListener()).build())
                    .build());
        } catch (Throwable e) {
            // The "" prefix makes the message string "null" instead of passing a null message.
            LogUtils2.e("WKApplication", "" + e.getMessage());
        }
    }


    private void initTaskComponent() {
        TaskHandManager.getInstance().init(getApplication(), false);
    }


    private void executeBackgroundTask() {
        if (!WKConfig.agreePrivacy) {
            return;
        }
        // 异步线程初始化推送
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                initAfterPush(WKApplication.this);
            }
        });
    }

    /**
     * Re-runs the consent-gated startup steps after the user agrees. Each callee checks
     * WKConfig.agreePrivacy, so they only take effect if the flag is already true when this runs.
     * Unlike onAppCreate, passport setup here uses initSapiAccountManager.
     */
    public void onAgreeClick() {
        setPolicyAgreement();

        initEmulatorCheck();
        initCuid();
        initStatistics();
        PassportLoginManager.initSapiAccountManager(sApplication);
        initMultiProcessStats();
        WKAiAppsImpl.onCreate(getApplication());
        executeStartupTask();
        executeBackgroundTask();
    }

    /**
     * 初始化在启动时的任务
     */
    public static void executeStartupTask() {
        if (!WKConfig.agreePrivacy) {
            return;
        }
        // 执行startup任务
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                ConfigSyncManager.getInstance().fetchWkConfig();
            }
        });
    }

    // 同步隐私政策同意状态给FH
    private void setPolicyAgreement() {
        if (WKConfig.agreePrivacy) {
            FH.setAgreePolicy(sApplication, true);
            // The OAID is passed only in the consented branch.
            FH.setDid(sApplication, DeviceInfoUtils.getOaid());
        } else {
            FH.setAgreePolicy(sApplication, false);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        // TRIM_MEMORY_UI_HIDDEN and TRIM_MEMORY_BACKGROUND mean background. TRIM_MEMORY_COMPLETE
        // decides by the activity count. Other levels keep the last value, so a
        // TRIM_MEMORY_RUNNING_LOW after UI_HIDDEN keeps background true and restamps
        // frontToBackTime.
        super.onTrimMemory(level);
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                background = true;
                break;
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                background = !isCurAppTop(getApplication());
                break;
            default:
                break;
        }
        // Every call that leaves background true restamps frontToBackTime, which moves the
        // reference point canShowAd measures from.
        if (background) {
            frontToBackTime = System.currentTimeMillis();
            sAppState = STATE_FRONT_TO_BACK;
        } else {
            sAppState = STATE_NORMAL;
        }
        // Glide is told about trimming only after consent.
        if (WKConfig.agreePrivacy) {
            Glide.with(getApplication()).onTrimMemory(level);
        }
    }

    @Override
    public void onBaseContextAttached(Context base) {
        // The order matters: the base context is attached first, then process detection and the
        // consent read. onCreate depends on both isMainProcess and WKConfig.agreePrivacy.
        super.onBaseContextAttached(base);
        WKAiAppsImpl.onAttached(getApplication());
        SdkInitializer.INSTANCE.initCore(getApplication());
        isMainProcess = isMainProcess(getApplication());
        // Consent comes from the "agree_privacy" preference, defaulting to false, and is refreshed
        // on every process start.
        WKConfig.agreePrivacy = SharedPreferenceCache.getInstance(getApplication()).getBoolean("agree_privacy", false);
        if (WKConfig.agreePrivacy) {
            // Hot-fix setup needs consent. onAgreeClick does not repeat it, so it only happens in
            // a process started after consent was stored.
            HotFixManager.Companion.getInstance().init(getApplication());
        }

    }

    /**
     * 注册Service模块
     */
    private void registerServiceModules() {
        // Registers thirteen service implementations with ServiceLocator in a fixed order.
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        serviceLocator.register(new WenkuServiceImpl());
        serviceLocator.register(new AppLifecycleListener());
        serviceLocator.register(new PassportServiceImpl());
        serviceLocator.register(new CtjServiceAdapter());
        serviceLocator.register(new StatisticsServiceImpl());
        serviceLocator.register(new CoreServiceImpl());
        serviceLocator.register(new PushMessageHandler());
        serviceLocator.register(new WenkuBookDownloader());
        serviceLocator.register(new ImageLoadServiceImpl());
        serviceLocator.register(new FeedbackHelper());
        serviceLocator.register(new AdsServiceImpl());
        serviceLocator.register(new UbcServiceImpl());
        serviceLocator.register(new HotFixPatchInstaller());
    }

    /**
     * register the services for business modules.
     */
    private void registerBusinessModules() {
        // Registers the business-module implementations with BusinessServiceHub. All of them are
        // constructed at startup.
        BusinessServiceHub serviceHub = BusinessServiceHub.getInstance();
        serviceHub.register(new PaymentDispatcher());
        serviceHub.register(new WenkuActions());
        serviceHub.register(new ScanLauncher());
        serviceHub.register(new ImportBusinessServiceImpl());
        serviceHub.register(new DocumentActionImpl());
        serviceHub.register(new UserCenterPresenter());
        serviceHub.register(new ReaderBusinessImpl());
        serviceHub.register(new NewsCenterService());
        serviceHub.register(new H5ModuleNavigator());
        serviceHub.register(new AiPageLauncher());
        serviceHub.register(new DocumentReaderLauncher());
        serviceHub.register(new VoiceH5Bridge());
        serviceHub.register(new ReaderNavigator());
        serviceHub.register(new OfficePoiPluginEntry());
        serviceHub.register(new NewbieGiftHandler());
        serviceHub.register(new ImageExtractionLauncher());
        serviceHub.register(new QuestionQueryServiceImpl());
        serviceHub.register(new FindAnswerNavigator());
        serviceHub.register(new BookBusinessImpl());
        serviceHub.register(new ReaderBusinessService());

        serviceHub.register(new SignInActionHandler());
        serviceHub.register(new WKAiAppsImpl());
        serviceHub.register(new CourseLauncher());
        serviceHub.register(new PayWizardServiceImpl());
        serviceHub.register(new CorpusServiceImpl());
        serviceHub.register(new PassNoteRouter());
        serviceHub.register(new BosProtocolImpl());
        serviceHub.register(new TaskManagerImpl());
        serviceHub.register(new SearchNavigator());
        serviceHub.register(new RememberWordNavigator());
        serviceHub.register(new AnswerRecordService());
        serviceHub.register(new MainTabController());
        serviceHub.register(new LearnTabHandler());
        serviceHub.register(new TaskCenterNavigator());
        serviceHub.register(new NoteDetailNavigator());
        serviceHub.register(new PrivacyDialogManager());

        // These implementations are given as class-name strings, which the compiler does not
        // check. Renaming or moving those classes means updating the strings here.
        ServiceTransfer.$().setImplClassName("baseApi", "com.baidu.student.service.BaseApiImpl");
        ServiceTransfer.$().setImplClassName("ctj", "com.baidu.student.service.CtjImpl");
    }

    private void resetConfiguration() {
        try {
            Resources resources = getApplication().getResources();
            Configuration configuration = new Configuration();
            // setToDefaults resets fields such as fontScale to 1.0, so the application resources
            // stop reflecting the user's font scale. Any error is ignored.
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } catch (Throwable e) {
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Glide is touched only after consent. MemoryUtils.handle runs in either case.
        if (WKConfig.agreePrivacy) {
            Glide.with(getApplication()).onLowMemory();
        }
        MemoryUtils.handle();
    }

    /**
     * Shuts the app down in order: it reports page time, releases downloads and requests, clears
     * notifications and push, and finishes every activity. Executor shutdown and process kill are
     * then both posted to the UI thread with a 500 ms delay.
     */
    public void exit() {
        BaseTaskSwitch.peekInstance().reportPageTime("MainPage");
        BaseTaskSwitch.unregister(getApplication());
        DownloadServiceProxy.getInstance().release();
        try {
            // If the download cancel throws, the request cancel is skipped, because the catch
            // covers both calls.
            HttpRequestManager.getInstance().cancelDownloads();
            HttpRequestManager.getInstance().cancelAll();
        } catch (Throwable e) {
        }
        NotificationManager notificationManager = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            notificationManager.cancelAll();
        } catch (Throwable e) {
        }
        PushManager3.getInstance().clear();
        CtjManager.getInstance().onExit();
        ActivityStack.getInstance().finishAllActivity();
        // Posted before scheduleExitTasks with the same 500 ms delay, so the executors are shut
        // down before the process is killed.
        scheduleShutdown();
        scheduleExitTasks();
    }

    private void scheduleExitTasks() {
        // Posts the generated lambda singleton, which calls killProcess, to the UI thread after
        // 500 ms.
        TaskExecutor2.scheduleTaskOnUiThread(_$$Lambda$WKApplication$TEyRyxl7O2JCGIZQmLAID7pWnTA.INSTANCE, 500);
    }

    public static void _lambda$TEyRyxl7O2JCGIZQmLAID7pWnTA() {
        killProcess();
    }

    public static void killProcess() {
        // Kills this process by its own pid.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void scheduleShutdown() {
        // Posts the generated lambda singleton, which calls shutdownExecutors, to the UI thread
        // after 500 ms.
        TaskExecutor2.scheduleTaskOnUiThread(_$$Lambda$WKApplication$SGvCSWObkCu9vMD_giUTuPD8fSI.INSTANCE, 500);
    }

    public static void _lambda$SGvCSWObkCu9vMD_giUTuPD8fSI() {
        shutdownExecutors();
    }

    public static void shutdownExecutors() {
        try {
            // If TaskExecutor2.shutdown throws, TaskExecutor.shutdown is skipped and only the
            // error text is logged.
            TaskExecutor2.shutdown();
            TaskExecutor.shutdown();
        } catch (Throwable e) {
            LogUtils2.d(e.toString());
        }
    }

    private void ensureResources() {
        try {
            // Only a null Resources object triggers the replacement.
            if (getApplication().getResources() == null) {
                replaceContextResources(getApplication());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void replaceContextResources(Application paramApplication) {
        try {
            // Reflects into Application.mLoadedApk and then the LoadedApk's mResources, and stores
            // Resources.getSystem() there. System resources hold framework resources only, not the
            // app's own. Any failure is logged and ignored.
            Field loadedApkField = Application.class.getDeclaredField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(paramApplication);
            Field mResources = loadedApk.getClass().getDeclaredField("mResources");
            mResources.setAccessible(true);
            mResources.set(loadedApk, Resources.getSystem());
        } catch (Throwable e) {
            LogUtils2.d("debug:repalceResources error");
            e.printStackTrace();
        }
    }

    // 忽略DeadSystemException，避免系统进程死亡时崩溃
    private static class DeadSystemInstrumentation extends Instrumentation {
        private DeadSystemInstrumentation() {
        }

        @Override
        public boolean onException(Object obj, Throwable throwable) {
            // Matches on the exception's string form, so any throwable whose text contains
            // "DeadSystemException" counts. Returning true tells the framework the exception was
            // handled.
            if (throwable != null && throwable.toString().contains("DeadSystemException")) {
                return true;
            }
            return super.onException(obj, throwable);
        }
    }

    public void stopDaemon() {
        try {
            // Looks up the runtime's FinalizerWatchdogDaemon and calls the stop method declared on
            // its superclass on the singleton INSTANCE. Once stopped, a finalizer that runs long
            // no longer trips the watchdog timeout. Any reflection failure is printed and ignored.
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);
            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            method.invoke(field.get(null));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initCuid() {
        if (!WKConfig.agreePrivacy) {
            return;
        }
        try {
            // Needs consent and an enabled HeliosManager. Only then is the CUID store created and
            // initialised.
            if (HeliosManager.getInstance(instance()).isEnabled()) {
                LogUtils2.d("-------------------------------cuid3.0--------初始化");
                CuidStore.Factory.create(instance()).getStore().init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRuka() {
        // Starts the block, ANR and looper monitors. It is reached only from onEmulatorChecked.
        Ruka.initBlockMonitor(getApplication());
        Ruka.initAnrMonitor(getApplication());
        Ruka.initLooperMonitor(getApplication());
    }

    private void hookInstrumentation() {
        try {
            // A fresh DeadSystemInstrumentation replaces ActivityThread's mInstrumentation. It is
            // found through the static currentActivityThread(), and nothing is changed if that
            // returns null.
            Instrumentation instrumentation = new DeadSystemInstrumentation();
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread",
                    (Class<?>[]) null);
            Object activityThread = currentActivityThread.invoke(null, (Object[]) null);
            if (activityThread != null) {
                Field mInstrumentation = activityThread.getClass().getDeclaredField(
                        "mInstrumentation");
                mInstrumentation.setAccessible(true);
                mInstrumentation.set(activityThread, instrumentation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPlaceholder() {
    }
}
