/*
 * Shared entry point for push. It holds the current PushMode and starts or stops it, and relays
 * push events to the host app as broadcasts limited to its own package by setPackage.
 * createBdPush() must run before startPush() or stop() do anything, since both skip a null
 * pushMode. Incoming messages pass through MsgManager first. The static fields channelId and
 * cofiguration and the instance list theWriteList are shared state without synchronization.
 */
package com.baidu.magihands;

import android.content.Context;
import android.content.Intent;

import com.baidu.magihands.common.LogUtil;
import com.baidu.magihands.common.protocol.IConfiguration;
import com.baidu.magihands.msgduprv.manager.MsgManager;
import com.baidu.magihands.msgduprv.model.MsgModel;
import com.baidu.magihands.push.BdMode;
import com.baidu.magihands.push.PushMode;
import com.baidu.magihands.push.bdcloud.manager.BDCloudPushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 总管类，SDK对外接口
 */
public class MagiHandsManager {
    /**
     * Set only by createBdPush in this class; null until then.
     */
    public PushMode pushMode;
    /**
     * Static, so every instance shares it; starts empty and getChannelId returns it as is.
     */
    public static String channelId = "";

    public static final String TAG = "MagiHandsManager";

    /**
     * Public, so other instances can exist beside the one from getInstance; they get their own
     * pushMode and theWriteList but share the static fields.
     */
    public MagiHandsManager() {
    }

    public static MagiHandsManager getInstance() {
        // Holder idiom: the instance is created on first call, and class initialization makes that
        // creation thread-safe.
        return SingletonLoader.INSTANCE;
    }


    /**
     * 获取百度推送工作对象
     *
     * @return BdMode
     */
    public BdMode createBdPush() {
        // Each call builds a fresh BdMode and makes it the current mode, so later startPush and
        // stop act on the newest one.
        pushMode = new BdMode();
        return (BdMode) pushMode;
    }

    /**
     * 获取当前推送工作对象
     *
     * @return PushMode
     */
    public PushMode createGtPush() {
        // Returns the current mode, which is null if createBdPush has not run.
        return pushMode;

    }

    /**
     * 接入方不要随意调用，外层调用后，推送会重新被激活
     *
     * @param context
     * @return
     */
    public boolean startPush(Context context) {
        try {
            if (pushMode != null) {
                pushMode.startWork(context);
            }
            // Reports true even when pushMode is null; false only when startWork throws.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void stop(Context context) {
        // Exceptions from stopWork are printed and swallowed, so callers get no failure signal.
        try {
            if (pushMode != null) {
                pushMode.stopWork(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        // Nulls the shared static; a second call just logs, so repeated clears do no harm.
        if (cofiguration != null) {
            cofiguration.isGetuiEnable();
            cofiguration = null;
        } else {
            LogUtil.d(TAG, "had already been clear ");
        }
    }


    public static IConfiguration cofiguration;

    public void init(IConfiguration cofiguration) {

    }

    private static class SingletonLoader {
        public static final MagiHandsManager INSTANCE = new MagiHandsManager();
    }


    public String getChannelId() {
        return channelId;
    }

    /**
     * Broadcast action BIND carrying the extras thirdType and thirdId; sendUnBindReceiver mirrors
     * it with UNBIND.
     */
    public void sendBindReceiver(Context context, String type, String id) {
        Intent intent = new Intent();
        intent.setAction("com.baidu.magihands.push.intent.BIND");
        intent.setPackage(context.getPackageName());
        intent.putExtra("thirdType", type);
        intent.putExtra("thirdId", id);
        context.sendBroadcast(intent);
    }


    public void sendUnBindReceiver(Context context, String type, String id) {
        Intent intent = new Intent();
        intent.setAction("com.baidu.magihands.push.intent.UNBIND");
        intent.setPackage(context.getPackageName());
        intent.putExtra("thirdType", type);
        intent.putExtra("thirdId", id);
        context.sendBroadcast(intent);
    }

    public void sendMessage(Context context, String msg) {
        MsgModel msgModel = MsgManager.getInstance().getMsgModel(msg);
        // Broadcasts RECEIVE only when updateMsg returns true; otherwise the message ends here
        // with no broadcast.
        if (MsgManager.getInstance().updateMsg(context, msgModel)) {
            Intent intent = new Intent();
            intent.putExtra("msg", msg);
            intent.setPackage(context.getPackageName());
            intent.setAction("com.baidu.magihands.push.intent.RECEIVE");
            context.sendBroadcast(intent);
        }
    }


    public void saveMessage(Context context, String msg) {
        MsgModel msgModel = MsgManager.getInstance().getMsgModel(msg);
        // Unlike sendMessage, the result of updateMsg is ignored and RECEIVE_SAVE is always
        // broadcast.
        MsgManager.getInstance().updateMsg(context, msgModel);
        Intent intent = new Intent();
        intent.putExtra("msg", msg);
        intent.setPackage(context.getPackageName());
        intent.setAction("com.baidu.magihands.push.intent.RECEIVE_SAVE");
        context.sendBroadcast(intent);
    }

    public void clickMessage(Context context, String msg, String type) {
        Intent intent = new Intent();
        intent.putExtra("msg", msg);
        intent.putExtra("type", type);
        intent.setPackage(context.getPackageName());
        intent.setAction("com.baidu.magihands.push.intent.RECEIVE_CLICK");
        context.sendBroadcast(intent);
    }

    public void sendNetResult(Context context, int result) {
        Intent intent = new Intent();
        intent.setAction("com.baidu.magihands.push.intent.RECEIVE_NET_RESULT");
        intent.setPackage(context.getPackageName());
        // The result travels as an int extra under "code".
        intent.putExtra("code", result);
        context.sendBroadcast(intent);
    }

    public void sendStatistic(Context context, String type, String method) {
        Intent intent = new Intent();
        intent.setAction("com.baidu.magihands.push.intent.RECEIVE_MSG_STATISTIC");
        intent.setPackage(context.getPackageName());
        intent.putExtra("pushtype", type);
        intent.putExtra("method", method);
        context.sendBroadcast(intent);
    }

    /**
     * Grows only through setWriteList; getWriteList hands out this same list, so callers can
     * change it.
     */
    public List<String> theWriteList = new ArrayList<>();

    public List<String> getWriteList() {
        return theWriteList;
    }

    public void setWriteList(ArrayList<String> list) {
        if (list == null) {
            return;
        }
        // Appends rather than replaces, so repeated calls keep duplicates; a null list is ignored.
        theWriteList.addAll(list);
    }

    public void setTagForBDCloud(Context context, List<String> list) {
        BDCloudPushManager.getInstance().setTags(context, list);
    }
}
