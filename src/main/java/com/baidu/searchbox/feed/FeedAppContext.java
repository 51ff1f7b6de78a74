package com.baidu.searchbox.feed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.skin.NightModeHelper;

/**
 * 信息流模块的运行环境：应用 Context、主线程 Handler、调试开关与夜间模式
 */
public class FeedAppContext {

    /**
     * 调试开关，取应用的调试配置
     */
    public static final boolean GLOBAL_DEBUG = AppConfig.isDebug();

    public static final boolean DEBUG = GLOBAL_DEBUG;

    public static boolean debugEnabled = GLOBAL_DEBUG;

    private static Handler sMainHandler;
    private static FeedContext sFeedContext;

    /**
     * 应用 Context
     */
    public static Context getAppContext() {
        return AppRuntime.getAppContext();
    }

    /**
     * 主线程 Handler，首次使用时创建
     */
    public static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    /**
     * 与 getMainHandler 相同，投递到主线程
     */
    public static Handler getHandler() {
        return getMainHandler();
    }

    /**
     * 宿主提供的信息流环境（生成频道页）
     */
    public static synchronized FeedContext getFeedContext() {
        if (sFeedContext == null) {
            sFeedContext = new FeedContext();
        }
        return sFeedContext;
    }

    /**
     * 当前是否夜间模式
     */
    public static boolean getNightMode() {
        return NightModeHelper.getNightModeSwitcherState();
    }

    private static final FeedSettings FEED_SETTINGS = new FeedSettings();

    public static FeedSettings getFeedSettings() {
        return FEED_SETTINGS;
    }
}
