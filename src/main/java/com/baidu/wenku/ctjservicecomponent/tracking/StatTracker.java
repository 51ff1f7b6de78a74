/*
 * Gathers device, account and channel details and uses them to set up NLog once, with listeners
 * for session start and end, reports, follow calls and upgrades, and then starts two trackers,
 * "wenku" and "wenkuad". Lifecycle callbacks and addAct call init lazily, but init does nothing
 * until markStarted has been called, so markStarted must come first. addAct sends an "event"
 * record through "wenku", merged with shared fields such as gid, ndid and cuid. One deferred
 * action, pendingAct, is sent through addAct when a session ends or when an onResume follow names
 * a different target. onExit clears initialized, so the next lifecycle call or addAct runs init
 * again.
 */
package com.baidu.wenku.ctjservicecomponent.tracking;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.baidu.wenku.ctjservicecomponent.wyna.nlog.NLog;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.utils.ChannelUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.RsaUtils;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StatTracker {

    /**
     * Application context stored by init; used to read the version name that goes into the rule
     * address.
     */
    public Context appContext;

    /**
     * Set at the very start of init and cleared only by onExit; stops init from running twice.
     */
    public boolean initialized;

    /**
     * Account uid read in init and passed as "uid" when the wenku tracker starts; setUid replaces
     * it here only.
     */
    public String mUid;

    /**
     * Underscore-joined device string built in init, e.g. "bd_1080_2340_Pixel5_1.2.3_11".
     */
    public String mUa;

    public String mFr;

    /**
     * "3_" followed by the channel ID; sent as "c" to both trackers.
     */
    public String mFrom;

    /**
     * Value from getCuid, sent as "i" to both trackers and stamped into every report by the
     * onReport listener.
     */
    public String mCuid;

    /**
     * Gate set only by markStarted; while false, init returns at once and leaves initialized
     * false.
     */
    public boolean started;

    /**
     * Value from the cuid service's getDeviceId, sent as "cuid" to both trackers and on each
     * addAct.
     */
    public String cuid;

    /**
     * Not assigned in this class; the public field is read when init starts the trackers and again
     * on every addAct.
     */
    public String groupId;

    public String ndid;

    /**
     * Fetched lazily by addAct and fetched again while it is empty; becomes "1" if the app service
     * throws.
     */
    public String newBehavior;

    /**
     * At most one deferred action; the session-end and onFollow listeners send it through addAct
     * and then clear it.
     */
    public PendingAct pendingAct;

    public void markStarted() {
        started = true;
    }

    public static int mPageIndex;

    public static int noIndex = -1;

    public static Boolean statFlag = false;

    /**
     * Deferred action: act and args are passed to addAct, and target is compared by reference in
     * onFollow.
     */
    class PendingAct {
        public String act;

        public Object target;

        public Object[] args;
    }


    /**
     * Private, so the only instance comes from getInstance.
     */
    private StatTracker() {
        initialized = false;
        mUid = "";
        started = false;
        pendingAct = null;
    }

    public static StatTracker instance;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static StatTracker getInstance() {
        if (instance == null) {
            instance = new StatTracker();
        }
        return instance;
    }

    /**
     * A null activity is ignored; otherwise init runs if needed before NLog is told about the
     * activity.
     */
    public void onResume(Activity activity) {
        if (activity == null)
            return;
        if (!initialized)
            init(activity);
        NLog.trackActivity(activity);
    }

    /**
     * Mirrors onResume, but the activity goes straight to init and NLog.
     */
    public void onPause(Activity activity) {
        if (!initialized) {
            init(activity);
        }
        NLog.trackActivity(activity);
    }

    /**
     * No-op if never initialized; otherwise ends NLog and clears the flag so a later call runs
     * init again.
     */
    public void onExit() {
        if (!initialized) {
            return;
        }
        NLog.exit();
        initialized = false;
    }

    public void init(Context context) {
        if (!started) {
            return;
        }
        if (initialized) {
            return;
        }
        // Set before any setup work, so an addAct called by a listener while NLog.init runs does
        // not re-enter init.
        initialized = true;

        // addAct passes null, so the context then comes from the app service.
        if (context == null) {
            context = ServiceLocator.getInstance().getAppService().getAppContext().getApplicationContext();
        }
        appContext = context.getApplicationContext();

        // 设备唯一ID
        String deviceId = DeviceInfoUtils.getDeviceId(context);
        // 宽度
        int width = DeviceInfoUtils.getDisplayWidth(context);
        // 高度
        int height = DeviceInfoUtils.getDisplayHeight(context);
        String appVer = DeviceInfoUtils.getAppVersionName(context);
        String uid = ServiceLocator.getInstance().getAccountService().getUid();

        mUid = uid;

        ChannelUtils channelUtil = ChannelUtils
                .getInstance(context);

        // Parts are appended only when non-empty, so a missing model, version or release drops its
        // segment rather than leaving "__".
        ArrayList<String> uaList = new ArrayList<String>();
        uaList.add("bd");
        uaList.add(String.valueOf(width));
        uaList.add(String.valueOf(height));
        String modle = Build.MODEL;
        if (!TextUtils.isEmpty(modle)) {
            // Spaces and ampersands are removed from the model, e.g. "Pixel 5" becomes "Pixel5".
            uaList.add(modle.replace(" ", "").replace("&", ""));
        }
        if (!TextUtils.isEmpty(appVer)) {
            uaList.add(appVer);
        }
        String version = Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(version)) {
            uaList.add(version);
        }
        mUa = NumberFormatUtils.joinStr(uaList, "_");

        mFr = "3";

        mFrom = "3_" + channelUtil.getChannelID();

        mCuid = ServiceLocator.getInstance().getCuidService().getCuid(context);
        cuid = ServiceLocator.getInstance().getCuidService().getDeviceId(context);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);

        // NLog is set up once per process; on later init calls after onExit only this object's
        // fields are refreshed and the trackers are not started again.
        if (!NLog.getInitCompleted()) {
            String appVersionName = DeviceInfoUtils.getAppVersionName(appContext);

            try {
                // Options are passed as name/value pairs; the application version name is
                // substituted into the rule address.
                NLog.init(context,
                        "ruleUrl=", "http://click.example/rule/wenku_android_#{applicationVersion}.rule".replace(
                                "#{applicationVersion}",
                                appVersionName
                        ),
                        "ruleExpires=", 5,
                        "sessionTimeout=", 30,
                        "sendMaxLength=", 100,
                        "childPackages=", "cn.wps.moffice_eng,com.alipay.android.app",
                        "onCreateSession=", new NLog.EventListener() {
                            @Override
                            public void onEvent(Map<String, Object> map) {
                                // On a new session, sends an appview start through wenku, issues
                                // wenkuad.send with no fields, then sends a second appview
                                // carrying act_id.
                                NLog.command("wenku.send",
                                        "appview", "act", "start");
                                NLog.command("wenkuad.send");
                                NLog.command("wenku.send", "appview", "act_id", 5739);
                            }
                        },
                        "onDestorySession=", new NLog.EventListener() {
                            @Override
                            public void onEvent(Map<String, Object> map) {
                                if (map == null) {
                                    map = new HashMap<>();
                                }
                                // Any deferred action is sent before the shutdown record, so it is
                                // recorded before the session's end.
                                if (pendingAct != null) {
                                    addAct(pendingAct.act, pendingAct.args);
                                    pendingAct = null;
                                }
                                // Saved synchronously; duration falls back to 0 when the map lacks
                                // it.
                                NLog.command("wenku.send",
                                        "timing", "syncSave=", true,
                                        "time=", map.get("time"),
                                        "act", "shutdown",
                                        "duration", NLog.valueOrDefault(map.get("duration"), 0));
                                NLog.command("wenkuad.send");
                            }
                        },
                        "onReport=", new NLog.EventListener() {
                            @Override
                            public void onEvent(Map<String, Object> map) {
                                if (map == null) {
                                    map = new HashMap<>();
                                }
                                // Changes the report map in place: "data" is created if missing,
                                // then stamped with the current uid (read fresh, not mUid) and
                                // mCuid; a non-map "data" value throws ClassCastException.
                                Map<String, Object> data = (Map<String, Object>) map.get("data");
                                if (data == null) {
                                    data = new HashMap<>();
                                    map.put("data", data);
                                }
                                data.put("paid", ServiceLocator.getInstance().getAccountService().getUid());
                                data.put("i", mCuid);
                            }
                        },
                        "onFollow=", new NLog.EventListener() {
                            @Override
                            public void onEvent(Map<String, Object> map) {
                                // Sends the pending action only on an onResume whose target is a
                                // different object: pending for activity A, resuming A keeps it,
                                // resuming B sends it.
                                if (pendingAct == null) {
                                    return;
                                }
                                if (map == null) {
                                    map = new HashMap<>();
                                }
                                if ("onResume".equals(
                                        map.get("method")
                                ) && pendingAct.target != map.get("target")) {
                                    addAct(pendingAct.act, pendingAct.args);
                                    pendingAct = null;
                                }
                            }
                        },
                        "onUpgrade=", new NLog.EventListener() {
                            @Override
                            public void onEvent(Map<String, Object> map) {
                                if (map == null) {
                                    map = new HashMap<>();
                                }
                                // Records the upgrade with the previous version as "pav".
                                NLog.command("wenku.send",
                                        "event", "act", "upgrade",
                                        "pav", map.get("oldVersion"));

                                NLog.command("wenkuad.send");

                            }
                        }
                );

                // protocolParameter maps NLog's field names to the short keys this tracker uses;
                // the remaining pairs are the tracker's fields, read from the values gathered
                // above.
                NLog.command("wenku.start",
                        "postUrl=", "https://click.example/ctj/wenku",
                        "protocolParameter=", NLog.buildMap(
                                "ht=", null,
                                "time=", "t",
                                "eventAction=", "act",
                                "operator=", "op",
                                "appVer=", "av",
                                "sysVer=", "sv",
                                "display=", "s",
                                "model=", "mc",
                                "network=", "l"),
                        "aid", 88,
                        "v", 1,
                        "uid", mUid,
                        "ua", mUa,
                        "fr", mFr,
                        "c", mFrom,
                        "wk_ie", RsaUtils.encryptImei(deviceId),
                        "hw_oaid", DeviceInfoUtils.getStubString(),
                        "oaid", DeviceInfoUtils.getOaid(),
                        "c3_aid", DeviceInfoUtils.getAid(),
                        "i", mCuid,
                        "pid", 1,
                        "bid", 13,
                        "enter_type", 1,
                        "gid", groupId,
                        "ndid", ndid,
                        "cuid", cuid
                );
                // Unlike wenku, the event action maps to "act_id", several names map to null, and
                // no uid or ua is passed.
                NLog.command("wenkuad.start",
                        "postUrl=", "https://click.example/ctj/wenku",
                        "protocolParameter=", NLog.buildMap(
                                "ht=", null,
                                "act=", null,
                                "seq=", null,
                                "ts=", null,
                                "eventAction=", "act_id",
                                "display=", null,
                                "operator=", "op",
                                "time=", "t",
                                "appVer=", "av",
                                "sysVer=", "sv",
                                "model=", "mc",
                                "network=", "l",
                                "gid=", "gid",
                                "ndid=", "ndid"
                        ),
                        "wk_ie", RsaUtils.encryptImei(deviceId),
                        "hw_oaid", DeviceInfoUtils.getStubString(),
                        "oaid", DeviceInfoUtils.getOaid(),
                        "c3_aid", DeviceInfoUtils.getAid(),
                        "c", mFrom,
                        "fr", mFr,
                        "i", mCuid,
                        "pid", 1,
                        "bid", 13,
                        "enter_type", 1,
                        "gid", groupId,
                        "ndid", ndid,
                        "cuid", cuid
                );
            } catch (Exception e) {
                // Setup errors are only printed; initialized stays true, so init is not retried
                // until onExit.
                e.printStackTrace();
            }
        }
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    /**
     * Sends an event even if init returned early because markStarted was never called.
     */
    public void addAct(String act, Object... args) {
        if (!initialized) {
            init(null);
        }
        if (TextUtils.isEmpty(newBehavior)) {
            try {
                newBehavior = ServiceLocator.getInstance().getAppService().getNewUserState();
            } catch (Exception exception) {
                newBehavior = "1";
            }
        }
        // Builds one event map from the caller's args, the act name and the shared fields, all
        // read fresh on each call, ConfigState values included.
        NLog.command("wenku.send", "event",
                NLog.mergeMaps(
                        NLog.buildMap(args),
                        NLog.buildMap("act", act), NLog.buildMap(
                                "gid", groupId,
                                "ndid", ndid,
                                "wk_New_Behavior", newBehavior,
                                "cuid", cuid,
                                "test_id", ConfigState.testId,
                                "skin_id", ConfigState.skinId,
                                "act_sv_channel", ConfigState.svChannel,
                                "act_na_channel", ConfigState.naChannel
                        )));

    }


}
