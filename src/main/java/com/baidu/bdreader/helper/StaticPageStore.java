package com.baidu.bdreader.helper;

import android.text.TextUtils;

/**
 * 封面页、版权页模板内容的缓存：从 assets 读一次，之后直接使用
 */
public class StaticPageStore {
    private static String sCoverPage;
    private static String sCopyrightPage;

    public static boolean hasCoverPage() {
        return !TextUtils.isEmpty(sCoverPage);
    }

    public static void setCoverPage(String content) {
        sCoverPage = content;
    }

    public static boolean hasCopyrightPage() {
        return !TextUtils.isEmpty(sCopyrightPage);
    }

    public static void setCopyrightPage(String content) {
        sCopyrightPage = content;
    }
}
