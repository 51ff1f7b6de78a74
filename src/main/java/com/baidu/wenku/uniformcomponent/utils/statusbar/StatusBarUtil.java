package com.baidu.wenku.uniformcomponent.utils.statusbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 沉浸式状态栏: 状态栏高度, 以及让标题栏让出状态栏的位置.
 */
public class StatusBarUtil {

    /** 系统不能显示深色状态栏文字时, 状态栏盖上的黑色透明度 (0 ~ 1) */
    public static float sBarAlpha = 0.2f;

    /** 已经调整过的标题栏 */
    private static final Set<View> sAdjusted = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private StatusBarUtil() {
    }

    /**
     * 系统 status_bar_height 尺寸, 取不到时为 0.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 标题栏顶部加上状态栏高度的内边距; 高度是固定值时一并加高. 同一个 View 只调整一次.
     */
    public static void setTitleBar(Context context, View titleBar) {
        if (context == null || titleBar == null || !sAdjusted.add(titleBar)) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            titleBar.setLayoutParams(lp);
        }
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
