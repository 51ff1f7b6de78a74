/*
 * Gives the layout engine its style and resource paths, and passes page-view start and destroy on
 * to the host. The layout key, book id and layout path come from the theme manager's background,
 * decor and typeface paths, and the style is rebuilt through the manager on each request.
 * onActivityStarted hides loading, then refreshes or rebinds each page child depending on the
 * pager type, and finally calls the callback's onStart; onActivityDestroyed shows loading again
 * and calls onStop.
 */
package com.baidu.wenku.bdreader;

import android.app.Activity;
import android.view.View;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.ui.listener.BookLoadingListener;
import com.baidu.bdlayout.api.ui.listener.OnUIBookLayoutListener;
import com.baidu.bdlayout.layout.entity.WKLayoutStyle;
import com.baidu.bdlayout.ui.listener.ViewPagerActionListener;
import com.baidu.bdlayout.ui.widget.bookviewpage.BookViewPage;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.bdreader.ui.BDReaderRootView;

/**
 * layout监听器
 */
public class BookLayoutListener implements OnUIBookLayoutListener {
    private final BookReaderManager manager;

    public BookLayoutListener(BookReaderManager booklReaderManager) {
        manager = booklReaderManager;
    }

    @Override
    public void setPageKey(String layoutInfo) {
    }

    @Override
    public void onLayoutChanged() {
        if (manager.getReaderCallback() != null) {
            // A layout change is reported to the host as the reader being ready.
            manager.getReaderCallback().onReaderReady();
        }
    }

    @Override
    public String getLayoutKey() {
        return ReaderThemeManager.getInstance().getBackgroundPath();
    }

    @Override
    public String getBookId() {
        return ReaderThemeManager.getInstance().getDecorPath();
    }

    @Override
    public WKLayoutStyle getLayoutStyle() {
        // Each call builds a new WKLayoutStyle, which is null when the theme manager has no style.
        return manager.getLayoutStyle();
    }

    @Override
    public String getLayoutPath() {
        return ReaderThemeManager.getInstance().getTypefacePath();
    }

    @Override
    public boolean isLayoutEnabled() {
        // True only when interaction is not locked, a callback exists and that callback reports
        // its catalog as showing.
        return !manager.isInteractionLocked() && manager.getReaderCallback()!=null&&manager.getReaderCallback().isCatalogShowing();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Loading is hidden when an activity is given. If there is no book view, the method
        // returns before onStart.
        BookLoadingListener loadingListener = LayoutFacade.getInstance().getUiListeners().bookLoadingListener;
        if (loadingListener != null && activity != null) {
            LayoutFacade.getInstance().getUiListeners().bookLoadingListener.onLoadingChanged(false);
        }
        if (LayoutFacade.getInstance().getUiStore().uiController == null) {
            return;
        }
        ViewPagerActionListener viewPagerListener = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener();
        if (viewPagerListener != null) {
            // A BookViewPage refreshes each reader child's body in place; any other pager rebinds
            // each reader child, passing the child's index within the pager as the position.
            if (viewPagerListener instanceof BookViewPage) {
                for (int i = 0; i < viewPagerListener.getAllChildCount(); i++) {
                    View childView = viewPagerListener.getChildViewByIndex(i);
                    if (childView instanceof BDReaderRootView) {
                        ((BDReaderRootView) childView).refreshBodyView();
                    }
                }
            } else {
                for (int i = 0; i < viewPagerListener.getAllChildCount(); i++) {
                    View childView = viewPagerListener.getChildViewByIndex(i);
                    if (childView instanceof BDReaderRootView) {
                        ((BDReaderRootView) childView).tryToRebindData(i);
                    }
                }
            }
        }
        if (manager.getReaderCallback() != null) {
            manager.getReaderCallback().onStart(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (LayoutFacade.getInstance().getUiListeners().bookLoadingListener != null) {
            // The loading indicator is switched back on when the page view is destroyed, the
            // reverse of onActivityStarted.
            LayoutFacade.getInstance().getUiListeners().bookLoadingListener.onLoadingChanged(true);
        }

        if (manager.getReaderCallback() != null) {
            manager.getReaderCallback().onStop(activity);
        }
    }

}
