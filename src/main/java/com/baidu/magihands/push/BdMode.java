/*
 * Configures and starts PushManager through a chainable builder. The enable calls record a flag
 * for each channel in enableMap, all six starting false, and the param setters store credentials
 * in channelParams. Nothing reaches PushManager until startWork, which turns on each enabled proxy
 * and then starts the service with apiKey. For that reason setApiKey and the other setters must be
 * called before startWork.
 */
package com.baidu.magihands.push;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;

import java.util.HashMap;

public class BdMode implements PushMode<BdMode>{
    /**
     * Passed unchanged to PushManager.startWork; it stays null if setApiKey is never called.
     */
    public String apiKey;
    /**
     * Keyed by the PushConstant CHANNEL_* names; startWork acts on a channel only when its value
     * is exactly Boolean.TRUE.
     */
    public HashMap<String, Boolean> enableMap;
    /**
     * Maps the PushConstant credential names to the values given to the set*Param methods; a later
     * call overwrites an earlier one.
     */
    public HashMap<String, String> channelParams;

    //构造函数
    public BdMode() {
        channelParams = new HashMap<>();
        enableMap = new HashMap<>();
        // With every channel seeded to false, all proxies stay off unless an enable call sets one
        // to true.
        enableMap.put(PushConstant.CHANNEL_HW, false);
        enableMap.put(PushConstant.CHANNEL_XM, false);
        enableMap.put(PushConstant.CHANNEL_MZ, false);
        enableMap.put(PushConstant.CHANNEL_OP, false);
        enableMap.put(PushConstant.CHANNEL_Vi, false);
        enableMap.put(PushConstant.CHANNEL_HONOR, false);
    }

    @Override
    public BdMode enableHWProxy(boolean b) {
        enableMap.put(PushConstant.CHANNEL_HW, b);
        return this;
    }

    @Override
    public BdMode enableXMProxy(boolean b) {
        enableMap.put(PushConstant.CHANNEL_XM, b);
        return this;
    }

    @Override
    public BdMode enableMZProxy(boolean b) {
        enableMap.put(PushConstant.CHANNEL_MZ, b);
        return this;
    }

    @Override
    public BdMode enableOPProxy(boolean b) {
        enableMap.put(PushConstant.CHANNEL_OP, b);
        return this;
    }

    @Override
    public BdMode enableViProxy(boolean b) {
        enableMap.put(PushConstant.CHANNEL_Vi, b);
        return this;
    }

    @Override
    public BdMode enableHonorProxy(boolean b) {
        enableMap.put(PushConstant.CHANNEL_HONOR, b);
        return this;
    }

    /**
     * Ignores both arguments; startWork enables the HW proxy from its flag alone.
     */
    @Override
    public BdMode setHWParam(String appId, String appKey) {
        return null;
    }

    /**
     * The XM proxy starts only if both values are non-empty when startWork runs.
     */
    @Override
    public BdMode setXMParam(String appId, String appKey) {
        channelParams.put(PushConstant.XM_APP_ID,appId);
        channelParams.put(PushConstant.XM_APP_KEY,appKey);
        return this;
    }

    @Override
    public BdMode setMZParam(String appId, String appKey) {
        channelParams.put(PushConstant.MZ_APP_ID,appId);
        channelParams.put(PushConstant.MZ_APP_KEY,appKey);
        return this;
    }

    /**
     * Takes a key and a secret rather than an id and a key; startWork needs both non-empty to
     * enable the OP proxy.
     */
    @Override
    public BdMode setOPParam(String appKey, String appSecret) {
        channelParams.put(PushConstant.OP_APP_KEY,appKey);
        channelParams.put(PushConstant.OP_APP_SECRET,appSecret);
        return this;
    }

    /**
     * Ignores both arguments; startWork enables the Vi proxy from its flag alone.
     */
    @Override
    public BdMode setViParam(String appId, String appKey) {
        return null;
    }

    @Override
    public BdMode setApiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    @Override
    public void startWork(Context context) {
        Context appContext = context;
        // An Application is used as is; any other context is swapped for its application context
        // before PushManager sees it.
        if (!(context instanceof Application)) {
            appContext = context.getApplicationContext();
        }
        // Proxies are switched on one at a time before PushManager.startWork. HW, Vi and HONOR
        // need only their flag, while XM, MZ and OP also need both credentials, and a flagged
        // channel missing one is skipped without notice.
        if (Boolean.TRUE.equals(enableMap.get(PushConstant.CHANNEL_HW))) {
            PushManager.enableHuaweiProxy(appContext, true);
        }
        if (Boolean.TRUE.equals(enableMap.get(PushConstant.CHANNEL_XM))) {
            String xmAppId = channelParams.get(PushConstant.XM_APP_ID);
            String xmAppKey = channelParams.get(PushConstant.XM_APP_KEY);
            if (!TextUtils.isEmpty(xmAppId) && !TextUtils.isEmpty(xmAppKey)) {
                PushManager.enableXiaomiProxy(appContext, true, xmAppId, xmAppKey);
            }
        }
        if (Boolean.TRUE.equals(enableMap.get(PushConstant.CHANNEL_MZ))) {
            String mzAppId = channelParams.get(PushConstant.MZ_APP_ID);
            String mzAppKey = channelParams.get(PushConstant.MZ_APP_KEY);
            if (!TextUtils.isEmpty(mzAppId) && !TextUtils.isEmpty(mzAppKey)) {
                PushManager.enableMeizuProxy(appContext, true, mzAppId, mzAppKey);
            }
        }
        if (Boolean.TRUE.equals(enableMap.get(PushConstant.CHANNEL_OP))) {
            String opAppKey = channelParams.get(PushConstant.OP_APP_KEY);
            String opAppSecret = channelParams.get(PushConstant.OP_APP_SECRET);
            if (!TextUtils.isEmpty(opAppKey) && !TextUtils.isEmpty(opAppSecret)) {
                PushManager.enableOppoProxy(appContext, true, opAppKey, opAppSecret);
            }
        }
        if (Boolean.TRUE.equals(enableMap.get(PushConstant.CHANNEL_Vi))) {
            PushManager.enableVivoProxy(appContext, true);
        }
        if (Boolean.TRUE.equals(enableMap.get(PushConstant.CHANNEL_HONOR))) {
            PushManager.enableHonorProxy(appContext, true);
        }
        PushManager.startWork(appContext, 0, apiKey);
        // This call gets the original context rather than appContext; startWork passes level 0
        // here and stopWork passes 1.
        PushManager.setPushLaunchTaskLevel(0, context);
    }

    @Override
    public void stopWork(Context context) {
        // Uses the same context choice as startWork, so the service is stopped through the
        // application context.
        if (context instanceof Application) {
            PushManager.stopWork(context);
        } else {
            PushManager.stopWork(context.getApplicationContext());
        }
        PushManager.setPushLaunchTaskLevel(1, context);

    }

    public static void createNotificationChannel(Context context, String channelId, String channelName) {
    }


    public static void deleteNotificationChannel(Context context, String channelId) {
    }


}
