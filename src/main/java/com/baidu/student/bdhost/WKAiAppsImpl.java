package com.baidu.student.bdhost;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

/**
 * 小程序宿主入口：保存宿主 Application，并把 bdwkstapp://swan/ 协议交给小程序运行时打开
 */
public class WKAiAppsImpl {
    private static final String TAG = "WKAiAppsImpl";

    private static Application sApplication;
    private static boolean sInited;

    /**
     * 在 attachBaseContext 阶段记住宿主 Application
     */
    public static void onAttached(Application application) {
        sApplication = application;
    }

    /**
     * 同意隐私协议后才初始化；onAgreeClick 会再次调用，只初始化一次
     */
    public static void onCreate(Application application) {
        sApplication = application;
        if (!WKConfig.agreePrivacy || sInited) {
            return;
        }
        sInited = true;
        LogUtils2.d(TAG, "aiapps init");
    }

    /**
     * 打开小程序协议，例如 bdwkstapp://swan/appKey/pages/index
     */
    public static void launch(String scheme) {
        if (TextUtils.isEmpty(scheme) || sApplication == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        intent.setPackage(sApplication.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            sApplication.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils2.e(TAG, "no activity for " + scheme);
        }
    }
}
