/*
 * Singleton that configures the NLog statistics library with two trackers, wenku and wenkuad. It
 * forwards activity lifecycle calls, events and uid changes to both NLog and StatTracker. enable()
 * must run first: until started is true, init returns without doing anything. onResume, onPause
 * and addAct call init lazily whenever the instance is not yet initialized. init builds the
 * identity fields (user agent, channel, cuid, uid) that the tracker start commands and session
 * listeners then carry. The session listeners and addAct share pendingAct, a deferred event that
 * is replayed once and then cleared.
 */
package com.baidu.wenku.ctjservicecomponent;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.ctjservicecomponent.wyna.nlog.NLog;
import com.baidu.wenku.ctjservicecomponent.tracking.StatTracker;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.ChannelUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformcomponent.utils.RsaUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CtjManager {

    /**
     * Deferred event whose act and args are later replayed through addAct, either when the session
     * ends or when an onResume event arrives for an object other than target, compared by
     * reference.
     */
    class PendingAct {
        public String act;
        public Object[] args;
        public Object target;
    }

    /**
     * Both cuid and mCuid are filled from the same cuid service call in init; mCuid is sent as the
     * i field and added to report data, and cuid is sent as the cuid field.
     */
    public String cuid;
    public String mCuid;
    public String mFr;
    public String mFrom;
    public String mUa;
    public String mUid;

    /**
     * Read into both tracker start parameters and into every addAct event as gid and ndid; a null
     * value is passed along as is.
     */
    public String gid;
    public String ndid;
    /**
     * Fetched once in addAct and cached; it is fetched again on later calls only while it is still
     * empty.
     */
    public String newBehavior;

    public PendingAct pendingAct;

    public static int mPageIndex;

    public static Boolean sEnabled = false;
    public static int sIndex = -1;
    public static CtjManager sInstance;
    public Context appContext;
    /**
     * initialized is cleared by onExit so the next lifecycle call rebuilds the fields; started is
     * only set by enable and gates all of init.
     */
    public boolean initialized;
    public boolean started;

    /**
     * Private so the single instance comes from getInstance; mUid starts as an empty string rather
     * than null.
     */
    private CtjManager() {
        this.mUid = "";

        this.initialized = false;
        this.started = false;

        this.pendingAct = null;
    }

    /**
     * Must be called before init has any effect; it also tells StatTracker that tracking has
     * started.
     */
    public void enable() {
        this.started = true;
        StatTracker.getInstance().markStarted();
    }

    /**
     * Created on the first call, and the same instance is returned afterwards.
     */
    public static CtjManager getInstance() {
        if (sInstance == null) {
            sInstance = new CtjManager();
        }
        return sInstance;
    }

    public void onResume(Activity activity) {
        if (activity == null) {
            return;
        }

        // The first resumed activity after enable performs the one-time setup, and init uses that
        // activity's application context.
        if (!this.initialized) {
            init(activity);
        }

        NLog.trackActivity(activity);
        StatTracker.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        // Same lazy setup as onResume, so whichever lifecycle call comes first after enable
        // triggers it.
        if (!this.initialized) {
            init(activity);
        }

        NLog.trackActivity(activity);
        StatTracker.getInstance().onPause(activity);
    }

    public void onExit() {
        // Does nothing unless init has set initialized since the last exit.
        if (!this.initialized) {
            return;
        }

        NLog.exit();

        // Clearing the flag makes the next init rebuild the identity fields, but the NLog setup
        // and start commands stay skipped while NLog.getInitCompleted() reports true.
        this.initialized = false;

        StatTracker.getInstance().onExit();
    }

    /**
     * Sets up identity fields and NLog once per initialized cycle. Later calls while initialized
     * only refresh mUid from the account service. Calls before enable return without marking
     * anything, so they are retried.
     */
    public void init(Context context) {
        if (!this.started) {
            return;
        }
        if (this.initialized) {
            this.mUid = ServiceLocator.getInstance().getAccountService().getUid();
            return;
        }
        // Set before the setup work, so an exception in the NLog block below is caught and is not
        // retried by later calls until onExit clears the flag.
        this.initialized = true;

        Context appContext = context;
        // addAct passes null here, so the application context from the app service is used
        // instead.
        if (appContext == null) {
            appContext = ServiceLocator.getInstance().getAppService().getAppContext().getApplicationContext();
        }
        this.appContext = appContext.getApplicationContext();

        String deviceId = DeviceInfoUtils.getDeviceId(appContext);
        int displayWidth = DeviceInfoUtils.getDisplayWidth(appContext);
        int displayHeight = DeviceInfoUtils.getDisplayHeight(appContext);
        String appVersionName = DeviceInfoUtils.getAppVersionName(appContext);
        this.mUid = ServiceLocator.getInstance().getAccountService().getUid();

        ChannelUtils channelUtils = ChannelUtils.getInstance(appContext);

        // User-agent parts go in this order: bd, width, height, model, app version, OS release; an
        // empty model, version or release is left out. For example, 1080x1920, model "Model A&B
        // 2", version 2.1.0 and release 12 give [bd, 1080, 1920, ModelAB2, 2.1.0, 12], handed to
        // joinStr with "_".
        ArrayList uaParts = new ArrayList();
        uaParts.add("bd");
        uaParts.add(String.valueOf(displayWidth));
        uaParts.add(String.valueOf(displayHeight));

        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            uaParts.add(model.replace(" ", "").replace("&", ""));
        }
        if (!TextUtils.isEmpty(appVersionName)) {
            uaParts.add(appVersionName);
        }

        String versionRelease = android.os.Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(versionRelease)) {
            uaParts.add(versionRelease);
        }
        this.mUa = NumberFormatUtils.joinStr(uaParts, "_");

        this.mFr = "3";
        // mFrom prefixes the channel id with the fr value 3; for example, channel 1234 gives
        // 3_1234.
        this.mFrom = "3_" + channelUtils.getChannelID();
        this.mCuid = ServiceLocator.getInstance().getCuidService().getCuid(appContext);
        this.cuid = ServiceLocator.getInstance().getCuidService().getCuid(appContext);

        LogUtils2.d("---统计初始化获取cuid-----" + "cuid1:" + this.mCuid + "----" + "cuid2:" + this.cuid);
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // The NLog setup and both start commands run only while NLog reports its initialization as
        // not completed, so a re-init after onExit does not repeat them.
        if (!NLog.getInitCompleted()) {
            String version = DeviceInfoUtils.getAppVersionName(this.appContext);
            try {
                // Options are passed as alternating arguments, each option name ending in =
                // followed by its value: the rule URL with the app version substituted, numeric
                // limits, child packages and the session listeners.
                NLog.init(appContext,

                        "ruleUrl=",
                        "http://stats.example/rule/wenku_android_#{applicationVersion}.rule"
                                .replace("#{applicationVersion}", version),

                        "ruleExpires=",
                        5,

                        "sessionTimeout=",
                        30,

                        "sendMaxLength=",
                        100,

                        "childPackages=",
                        "cn.wps.moffice_eng," +
                                "com.alipay.android.app",

                        "onCreateSession=",
                        new NLog.EventListener() {
                            @Override
                            public void onEvent(Map<String, Object> map) {
                                // A new session sends an appview record with act start and another
                                // with act_id 5739 on the wenku tracker, and issues wenkuad.send
                                // with no arguments.
                                NLog.command("wenku.send",
                                        "appview",
                                        "act",
                                        "start");
                                NLog.command("wenkuad.send");

                                NLog.command("wenku.send",
                                        "appview",
                                        "act_id",
                                        5739);
                            }
                        },
                        "onDestorySession=",
                        new NLog.EventListener() {

                            @Override
                            public void onEvent(Map<String, Object> map) {
                                if (map == null) {
                                    map = new HashMap<String, Object>();
                                }

                                // A pending event is replayed before the shutdown timing record is
                                // sent, then cleared so it is not sent twice.
                                if (CtjManager.this.pendingAct != null) {
                                    CtjManager.this.addAct(CtjManager.this.pendingAct.act,
                                            CtjManager.this.pendingAct.args);
                                    CtjManager.this.pendingAct = null;
                                }

                                // Sends the shutdown timing record with syncSave enabled, the
                                // session's time and its duration, where a missing duration
                                // becomes 0.
                                NLog.command("wenku.send",
                                        "timing",
                                        "syncSave=",
                                        true,
                                        "time=",
                                        map.get("time"),
                                        "act",
                                        "shutdown",
                                        "duration",
                                        NLog.valueOrDefault(map.get("duration"),
                                                0));
                                NLog.command("wenkuad.send");
                            }

                        },
                        "onReport=",
                        new NLog.EventListener() {

                            @Override
                            public void onEvent(Map<String, Object> map) {
                                if (map == null) {
                                    map = new HashMap<String, Object>();
                                }

                                // Adds the current uid as paid and mCuid as i to the report's data
                                // map, creating and storing that map when the report has none.
                                Map d = (Map) map.get("data");
                                if (d == null) {
                                    d = new HashMap<String, Object>();
                                    map.put("data", d);
                                }

                                d.put("paid",
                                        ServiceLocator.getInstance().getAccountService().getUid());
                                d.put("i", CtjManager.this.mCuid);
                            }

                        },
                        "onFollow=",
                        new NLog.EventListener() {

                            @Override
                            public void onEvent(Map<String, Object> map) {
                                // Only acts when an event is pending: an onResume for a different
                                // target object replays and clears it, while an onResume for the
                                // same target keeps it waiting.
                                if (CtjManager.this.pendingAct == null) {
                                    return;
                                }

                                if (map == null) {
                                    map = new HashMap<String, Object>();
                                }

                                if ("onResume".equals(map.get("method"))) {
                                    if (CtjManager.this.pendingAct.target != map.get("target")) {
                                        CtjManager.this.addAct(CtjManager.this.pendingAct.act,
                                                CtjManager.this.pendingAct.args);
                                        CtjManager.this.pendingAct = null;
                                    }
                                }
                            }

                        },
                        "onUpgrade=",
                        new NLog.EventListener() {

                            @Override
                            public void onEvent(Map<String, Object> map) {
                                if (map == null) {
                                    map = new HashMap<String, Object>();
                                }

                                // Records an upgrade event carrying the previous version from the
                                // listener map as pav.
                                NLog.command("wenku.send",
                                        "event",
                                        "act",
                                        "upgrade",
                                        "pav",
                                        map.get("oldVersion"));
                                NLog.command("wenkuad.send");
                            }

                        }
                );

                // Starts the wenku tracker. protocolParameter pairs NLog field names with short
                // keys, such as time with t and appVer with av. The remaining name/value pairs are
                // the fixed and identity fields captured above.
                NLog.command("wenku.start",

                        "postUrl=",

                        "https://stats.example/ctj/wenku",

                        "protocolParameter=",

                        NLog.buildMap("ht=",
                                null,

                                "time=",
                                "t",

                                "eventAction=",
                                "act",

                                "operator=",
                                "op",

                                "appVer=",
                                "av",

                                "sysVer=",
                                "sv",

                                "display=",
                                "s",

                                "model=",
                                "mc",

                                "network=",
                                "l"
                        ),

                        "aid",
                        88,

                        "v",
                        1,

                        "uid",
                        this.mUid,

                        "ua",
                        this.mUa,

                        "fr",
                        this.mFr,

                        "c",
                        this.mFrom,

                        "wk_ie",
                        RsaUtils.encryptImei(deviceId),

                        "hw_oaid",
                        DeviceInfoUtils.getStubString(),

                        "oaid",
                        DeviceInfoUtils.getOaid(),

                        "c3_aid",
                        DeviceInfoUtils.getAid(),

                        "i",
                        this.mCuid,

                        "pid",
                        1,

                        "bid",
                        28,

                        "enter_type",
                        1,

                        "gid",
                        this.gid,

                        "ndid",
                        this.ndid,

                        "cuid",
                        this.cuid
                );

                // Starts the wenkuad tracker with the same post URL and identity fields except
                // uid, ua, aid and v. Its protocolParameter maps ht, act, seq, ts and display to
                // null and eventAction to act_id.
                NLog.command("wenkuad.start",

                        "postUrl=",

                        "https://stats.example/ctj/wenku",

                        "protocolParameter=",

                        NLog.buildMap("ht=",
                                null,

                                "act=",
                                null,

                                "seq=",
                                null,


                                "ts=",
                                null,

                                "eventAction=",

                                "act_id",


                                "display=",
                                null,

                                "operator=",
                                "op",

                                "time=",
                                "t",

                                "appVer=",
                                "av",

                                "sysVer=",
                                "sv",

                                "model=",
                                "mc",

                                "network=",
                                "l",

                                "gid=",
                                "gid",

                                "ndid=",
                                "ndid"
                        ),
                        "wk_ie",
                        RsaUtils.encryptImei(deviceId),

                        "hw_oaid",
                        DeviceInfoUtils.getStubString(),

                        "oaid",
                        DeviceInfoUtils.getOaid(),

                        "c3_aid",
                        DeviceInfoUtils.getAid(),

                        "c",
                        this.mFrom,

                        "fr",
                        this.mFr,

                        "i",
                        this.mCuid,

                        "pid",
                        1,

                        "bid",
                        28,

                        "enter_type",
                        1,


                        "gid",
                        this.gid,

                        "ndid",
                        this.ndid,

                        "cuid",
                        this.cuid
                );

                // StatTracker is initialized only after both start commands succeed; an exception
                // anywhere above skips it.
                StatTracker.getInstance().init(appContext);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the uid in mUid and passes it to StatTracker; a later init call overwrites mUid with
     * the account service's uid.
     */
    public void setUid(String uid) {
        this.mUid = uid;

        StatTracker.getInstance().setUid(uid);
    }

    /**
     * Shorthand that sends act with act_id set to the same value; for example, addAct("open")
     * sends act=open and act_id=open.
     */
    public void addAct(String act) {
        addAct(act, "act_id", act);
    }

    /**
     * Nothing is sent while the config's ctj switch is off. Otherwise the caller's name/value pairs are
     * combined with act and the shared fields, and the same act and args also go to StatTracker.
     */
    public void addAct(String act, Object... args) {

        if (!WKConfig.getInstance().ctjSwitchOn) {
            return;
        }

        LogUtils2.d("小流量", "-获取值：" + ConfigState.testId + Arrays.toString(args) + "----BdSsCsCore.sSvChannel:" + ConfigState.svChannel + "----BdSsCsCore.sNaChannel:" + ConfigState.naChannel + "----BdSsCsCore.sSkinIdStr:" + ConfigState.skinId);

        // Events may arrive before any activity resumes, so setup is attempted here; before enable
        // it does nothing, and the event is still sent.
        if (!this.initialized) {
            init(null);
        }

        if (TextUtils.isEmpty(newBehavior)) {
            try {
                newBehavior = ServiceLocator.getInstance().getAppService().getNewUserState();
            } catch (Exception e) {
                // Falls back to 1 when the app service throws, which also ends further lookups
                // because the value is then non-empty.
                newBehavior = "1";
            }
        }

        // The event map merges the caller's pairs, the act name and the shared fields, including
        // the current test, skin and channel values from ConfigState.
        NLog.command("wenku.send",


                "event",

                NLog.mergeMaps(NLog.buildMap(args),
                        NLog.buildMap("act", act),
                        NLog.buildMap("gid", this.gid,
                                "ndid", this.ndid,
                                "wk_New_Behavior", this.newBehavior,
                                "cuid", this.cuid,
                                "test_id", ConfigState.testId,
                                "skin_id", ConfigState.skinId,
                                "act_sv_channel", ConfigState.svChannel,
                                "act_na_channel", ConfigState.naChannel)));


        // StatTracker receives the original act and args only, without the merged shared fields.
        StatTracker.getInstance().addAct(act, args);
    }

    /**
     * Sends the same arguments as an update command to both the wenku and wenkuad trackers,
     * without the config switch check or lazy init that addAct applies.
     */
    public void logUpdate(Object... args) {
        NLog.command("wenku.update",
                args);

        NLog.command("wenkuad.update",
                args);
    }

}
