/*
 * Tracks clipboard-based referrals at app launch. postLaunchTask posts work to the activity's
 * DecorView to run later on the main thread. That work asks ClipboardReferHandler to read the
 * clipboard, then records act 50190 for a new launch or 50191 for a resume, with
 * WKConfig.pendingChannel as the refer value. Each record step also adds a one-shot main-looper
 * idle handler. While the activity is still alive, that handler sends event 6213 with the pending
 * channel, source and new-user flag.
 */
package com.baidu.student.base.helper;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.student.R;
import com.baidu.student.manage.ClipboardReferHandler;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import kotlin.Pair;

/**
 * 剪贴板启动辅助工具类
 */
public class ClipboardLaunchHelper {
    
    /**
     * 上报NA启动统计
     */
    public static void reportLaunchStat() {
        // Reports the native launch twice: once as a named stat event with a resource label, and
        // once as act id 50033.
        StatisticsApi.onEventByResId("na_start", R.string.stat_na_start);
        CtjManager.getInstance().addAct("na_start", "act_id", 50033);
    }
    
    /**
     * 在DecorView上投递剪贴板处理任务
     * 
     * @param activity Activity实例
     * @param isNewLaunch 选择投递的处理逻辑
     */
    public static void postLaunchTask(Activity activity, boolean isNewLaunch) {
        // Both branches read the clipboard and then record the refer; only the reported act id
        // differs.
        if (isNewLaunch) {
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    handleNewLaunch(activity);
                }
            });
        } else {
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    handleResumeLaunch(activity);
                }
            });
        }
    }
    
    /**
     * 读取剪贴板并统计导流来源(50190)
     */
    public static void handleNewLaunch(Activity activity) {
        ClipboardReferHandler.getInstance().readClipboard(activity);
        
        // 统计导流来源
        recordClipboardRefer(activity, true);
    }
    
    /**
     * 读取剪贴板并统计导流来源(50191)
     */
    public static void handleResumeLaunch(Activity activity) {
        ClipboardReferHandler.getInstance().readClipboard(activity);
        
        // 统计导流来源
        recordClipboardRefer(activity, false);
    }
    
    /**
     * 记录导流来源统计
     * 
     * @param activity Activity实例
     * @param isNewUser true上报50190, false上报50191
     */
    public static void recordClipboardRefer(Activity activity, boolean isNewUser) {
        // 导流来源统计由存储在config中的refer决定
        String refer = TextUtils.isEmpty(WKConfig.getInstance().pendingChannel) ? 
                      "" : WKConfig.getInstance().pendingChannel;
        
        // Example: if pendingChannel is empty, refer is "" and act 50190 is recorded with an empty
        // wkst_refer, logged as refer=null.
        if (isNewUser) {
            CtjManager.getInstance().addAct("50190", "act_id", "50190", "wkst_refer", refer);
            if (!TextUtils.isEmpty(refer)) {
                LogUtils2.d("剪贴板", "--1716--导流来源refer-内容:" + refer);
            } else {
                LogUtils2.d("剪贴板", "--1716-导流来源refer=null");
            }
        } else {
            CtjManager.getInstance().addAct("50191", "act_id", "50191", "wkst_refer", refer);
            LogUtils2.d("剪贴板", "-打开app--ACT_ID_50191--导流来源refer:" + refer);
        }
        
        // This runs on both paths, so each record call adds another idle handler and sends one
        // more 6213 event.
        addClipboardIdleHandler(activity);
    }
    
    /**
     * 在DecorView上投递剪贴板检查任务
     */
    public static void scheduleIdleCheck(Activity activity) {
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                checkClipboardRefer(activity);
            }
        });
    }
    
    /**
     * 检查剪贴板refer内容
     */
    public static void checkClipboardRefer(Activity activity) {
        ClipboardReferHandler.getInstance().readClipboard(activity);
        
        // Unlike the launch paths, this path queues the 6213 report only when a pending channel is
        // present.
        if (!TextUtils.isEmpty(WKConfig.getInstance().pendingChannel)) {
            addClipboardIdleHandler(activity);
        }
    }
    
    /**
     * 添加剪贴板空闲处理器
     */
    public static void addClipboardIdleHandler(Activity activity) {
        try {
            // Looper.getQueue needs API 23, so older devices send no 6213 event.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // API 23+ 使用IdleHandler
                Looper.getMainLooper().getQueue().addIdleHandler(() -> reportClipboardEvent(activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 上报剪贴板事件（IdleHandler回调）
     */
    public static boolean reportClipboardEvent(Activity activity) {
        // The handler runs later, so it skips the report if the activity is finishing or
        // destroyed.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            String channel = "launcher";
            String src = "launcher";
            // Without a pending channel, both fields stay "launcher". With channel "abc" and an
            // empty source, the event carries channel abc and source "unknown".
            if (!TextUtils.isEmpty(WKConfig.getInstance().pendingChannel)) {
                channel = WKConfig.getInstance().pendingChannel;
                src = WKConfig.getInstance().pendingSource;
                if (TextUtils.isEmpty(src)) {
                    src = "unknown";
                }
            }
            // isNew is "1" only when isNewUser equals 1; any other value, such as 0 or 2, sends
            // "0".
            Pair<String, String> pair = new Pair<>("isNew", WKConfig.getInstance().isNewUser == 1 ? "1" : "0");
            EventTracker.INSTANCE.createEvent(null, "event", channel)
                    .setSource(src)
                    .addExtras(pair)
                    .onEvent("6213");
        }
        // Returning false removes this idle handler after its single run.
        return false;
    }
}
