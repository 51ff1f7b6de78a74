package com.baidu.mobads.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.action.report.ActionReporter;
import com.baidu.mobads.action.utils.EncodeUtils;
import com.baidu.mobads.action.utils.EventUtils;
import com.baidu.mobads.action.utils.LogUtils;

import org.json.JSONObject;

/**
 * Static entry point of the action SDK; every call is forwarded to {@link ActionManager}.
 */
public class BaiduAction {

    /**
     * @param disable whether the MIIT SDK should not be used
     */
    public static void disenableMiit(boolean disable) {
        ActionManager.getInstance().setMiitDisabled(disable);
    }

    /**
     * allow or disallow background requests
     *
     * @param flag whether background requests are enabled
     */
    public static void enableBackgroundRequest(boolean flag) {
        ActionManager.getInstance().setBackgroundRequestEnabled(flag);
    }

    /**
     * @param flag whether clipboard handling is enabled
     */
    public static void enableClip(boolean flag) {
        ActionManager.getInstance().setClipEnabled(flag);
    }

    /**
     * BaiduAction initialization
     *
     * @param context Context
     * @param siteId  account ID
     * @param secret  secret key
     */
    public static void init(Context context, long siteId, String secret) {
        init(context, siteId, secret, null);
    }

    /**
     * BaiduAction initialization with init callback.
     *
     * @param context  Context
     * @param siteId   account ID
     * @param secret   secret key
     * @param callback receives the result of the initialization, may be null
     */
    public static void init(Context context, long siteId, String secret, InitCallback callback) {
        ActionManager.getInstance().initSdk(context, siteId, secret, callback);
    }

    /**
     * log action without custom info
     *
     * @param actionName log action name
     */
    public static void logAction(String actionName) {
        logAction(actionName, null);
    }

    /**
     * log action with customer info.
     *
     * @param actionName log action name
     * @param data       extra customer data
     */
    public static void logAction(String actionName, JSONObject data) {
        final ActionManager manager = ActionManager.getInstance();
        // The OAID lookup runs before the init check, so it can start even when the action is then
        // dropped. It runs again on every call while oaid stays empty.
        if (manager != null && manager.getContext() != null && TextUtils.isEmpty(manager.oaid)) {
            // The fallback stays on unless a background fetch was actually started.
            boolean fallback = true;
            // When isMiitAvailable() returns true, this block is skipped and the fallback runs.
            if (!manager.isMiitAvailable()) {
                try {
                    // The OAID is only fetched asynchronously when the MIIT SDK classes are present
                    Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                    Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
                    // The result arrives later through OaidCallback, so this call still goes on
                    // with an empty oaid.
                    new Thread(new OaidFetchTask(manager)).start();
                    fallback = false;
                } catch (Exception e) {
                    fallback = true;
                }
            }

            if (fallback) {
                manager.fallbackOaid();
            }
        }

        // An uninitialized SDK logs a message and drops the action; it is not queued.
        if (!manager.isInitialized()) {
            LogUtils.print("BaiduAction未进行初始化，请先调用BaiduAction的init方法成功初始化SDK后，再调用其他数据上报方法！");
            return;
        }

        // only valid action names and data are reported
        if (EventUtils.isValidName(actionName) && EventUtils.isValidData(data)) {
            // The normalized name is used both for the constraint check and for the report.
            String eventName = EventUtils.normalizeName(actionName);
            // A true result means the event is discarded.
            if (EventUtils.checkEventConstraint(eventName)) {
                return;
            } else {
                // Only the name is encoded; data is passed through unchanged, and may be null.
                ActionReporter.report(new ActionEvent(EncodeUtils.encodeText(eventName), data));
            }
        }
    }

    /**
     * set App OAID
     */
    public static void setOaid(String oaid) {
        ActionManager.getInstance().setOaid(oaid);
    }

    /**
     * switch to print level log
     *
     * @param printLog whether logs are printed
     */
    public static void setPrintLog(boolean printLog) {
        // This sets a static flag that affects all later LogUtils output.
        LogUtils.printLog = printLog;
    }

    /**
     * set privacy flag, this flag will affect this sdk working mechanism
     *
     * @param flag run mode
     */
    public static void setPrivacyStatus(int flag) {
        ActionManager.getInstance().setPrivacyStatus(flag);
    }

    /**
     * set app launch interval
     *
     * @param context  context
     * @param interval launch interval
     */
    public static void setActivateInterval(Context context, int interval) {
        ActionManager.getInstance().setActivateInterval(context, interval);
    }

    /**
     * interface of initCallback
     */
    public interface InitCallback {
        void onSuccess();

        void onError(String error);
    }

    public static void touchClip(Activity activity) {
        ActionManager.getInstance().touchClip(activity);
    }

    /**
     * forwards the results of a permission request to the SDK
     * */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ActionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
