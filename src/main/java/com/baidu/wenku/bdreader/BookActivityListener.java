/*
 * Connects the reading screen's lifecycle callbacks from the layout facade to the manager's reader
 * callback, and on teardown undoes what openBook and the listeners set up. onActivityStateChanged
 * clears event subscriptions, each page child's resource views, the reader callback, the notation
 * and intercept listeners, the static root view and gesture handler, theme data, the pagination
 * flag, the controller cache and the image cache. The back, key and bookmark queries forward to
 * the callback and fall back to false or null once it has been cleared.
 */
package com.baidu.wenku.bdreader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.ui.listener.OnBDBookActivityListener;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.event.EventBus;
import com.baidu.wenku.bdreader.listeners.ListenerRegistry;
import com.baidu.wenku.bdreader.book.ImageLoader2;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.bdreader.ui.BDReaderRootView;
import com.baidu.wenku.bdreader.ui.ReaderFlags;

/**
 * 书籍Activity监听器
 */
public class BookActivityListener implements OnBDBookActivityListener {
    /**
     * Manager shared with the other listeners; its reader callback is read on every call, so after
     * onActivityStateChanged clears it, each later call returns its default.
     */
    private final BookReaderManager manager;

    public BookActivityListener(BookReaderManager booklReaderManager) {
        manager = booklReaderManager;
    }

    @Override
    public void onActivityStateChanged(Activity activity, boolean isFinish) {
        //统一清除订阅事件
        EventBus.getInstance().clearListeners();
        // Page children release their resource views first, while the controller and pager still
        // exist; this is skipped when either is null.
        if (LayoutFacade.getInstance().getUiStore().uiController != null && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
            for (int i = 0; i < LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().getAllChildCount(); i++) {
                View childView = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().getChildViewByIndex(i);
                if (childView instanceof BDReaderRootView) {
                    ((BDReaderRootView) childView).clearResourceView();
                }
            }
        }
        //退出阅读器
        if (manager.getReaderCallback() != null) {
            // The host is told about the destroy before setReaderCallback(null) drops the only
            // reference to it.
            manager.getReaderCallback().onActivityDestroy(activity);
        }
        manager.setReaderCallback(null);
        PageViewManager.getInstance().finishActivity();
        LayoutFacade.getInstance().clearUiListeners();
        manager.setNotationListener(null);
        manager.setOperationInterceptListener(null);
        BookReaderManager.sViewListener = null;
        //释放sRootView占用的资源
        if (BookReaderManager.sRootView != null) {
            // The root view is finished before the static reference is nulled further down, so its
            // resources are released rather than just dropped.
            BookReaderManager.sRootView.finish();
        }
        ListenerRegistry.getInstance().unregister();
        ReaderThemeManager.getInstance().release();
        // Reset so that pagination state from this book does not carry into the next openBook.
        ReaderFlags.isPaginationDone = false;
        BookReaderManager.sRootView =null;
        if(ReaderController2.jsonCache != null){
            // The controller cache is cleared only when it exists.
            ReaderController2.clearCache();
        }
        ImageLoader2.getInstance().clear(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        //提供给外部回调使用
        if (manager.getReaderCallback() != null) {
            manager.getReaderCallback().onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityCreate(Activity activity) {
        if (manager.getReaderCallback() != null) {
            // The book screen's start registers the reader's events, which its destroy removes.
            manager.getReaderCallback().onResume2(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public boolean onActivityBackPressed(Activity activity) {
        if (manager.getReaderCallback() != null) {
            return manager.getReaderCallback().onBackPressed(activity);
        }
        return false;
    }

    @Override
    public boolean onActivityKeyDown(Activity activity) {
        if (manager.getReaderCallback() != null) {
            // Key-down handling reports the callback's isFullScreen result, and false without a
            // callback.
            return manager.getReaderCallback().isFullScreen(activity);
        }
        return false;
    }

    @Override
    public WKBookmark getBookmark() {
        if (manager.getReaderCallback() != null) {
            // Looks up the bookmark by the current book's uri, so ReaderController2.mWkBook must
            // have been set by openBook.
            return manager.getReaderCallback().findBookmark(ReaderController2.mWkBook.mUri);
        }
        return null;
    }
}
