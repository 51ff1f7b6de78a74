/*
 * When the reading screen creates its root group, adds a new FixRootView, kept in the static
 * BookReaderManager.sRootView, and then the callback's menu view, so the menu is the later child.
 * Also reports the theme page background with a night flag, and passes the intercept listener on
 * to the manager.
 */
package com.baidu.wenku.bdreader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.bdlayout.api.ui.listener.OnUIRootViewLayoutListener;
import com.baidu.bdlayout.api.ui.listener.OperationInterceptListener;
import com.baidu.wenku.bdreader.base.ReaderThemeResources;
import com.baidu.wenku.bdreader.base.ui.FixRootView;
import com.baidu.wenku.bdreader.ui.ReaderFlags;

/**
 * 根Layout的监听器
 */
public class RootViewLayoutListener implements OnUIRootViewLayoutListener {
    private final BookReaderManager manager;

    public RootViewLayoutListener(BookReaderManager booklReaderManager) {
        manager = booklReaderManager;
    }

    @Override
    public void onRootViewCreated(Context context, ViewGroup rootViewGroup) {
        // 重置
        BookReaderManager.sRootView = new FixRootView(context);
        // Added before the menu view so that the menu is the later child and is drawn above it.
        rootViewGroup.addView(BookReaderManager.sRootView);
        // 向root viewgroup中添加菜单视图
        if (manager.getReaderCallback() != null) {
            View menuView = manager.getReaderCallback().createMenuView(context);
            if (menuView != null) {
                rootViewGroup.addView(menuView);
            }
        }

    }

    @Override
    public void onRootViewLayout() {
    }

    @Override
    public int[] getScreenSize(Context context) {
        // Despite the method name, slot 0 holds the theme page background and slot 1 is 1 in night
        // mode and 0 otherwise.
        int[] themeBackgroundColor = new int[2];
        themeBackgroundColor[0] = ReaderThemeResources.getThemePageBackground();
        //日夜间模式
        if (ReaderFlags.isNightMode) {
            themeBackgroundColor[1] = 1;
        } else {
            themeBackgroundColor[1] = 0;
        }


        return themeBackgroundColor;
    }

    @Override
    public void setOperationInterceptListener(OperationInterceptListener listener) {
        manager.setOperationInterceptListener(listener);
    }

}
