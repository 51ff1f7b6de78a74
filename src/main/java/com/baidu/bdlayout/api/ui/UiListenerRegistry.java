/*
 * Gathers the UI-layer callbacks in one place as public fields, one per listener kind, which
 * callers set and read directly with no methods in between. Nothing is initialised, so each field
 * is null until assigned, and callers must check for null before invoking any listener. Any field
 * can be replaced at any time, and the registry keeps only the latest assignment.
 */
package com.baidu.bdlayout.api.ui;

import com.baidu.bdlayout.api.ui.listener.BookLoadingListener;
import com.baidu.bdlayout.api.ui.listener.DayNightChangeListener;
import com.baidu.bdlayout.api.ui.listener.OnBDBookActivityListener;
import com.baidu.bdlayout.api.ui.listener.OnBookReopenListener;
import com.baidu.bdlayout.api.ui.listener.OnListScrollOrientationChangeListener;
import com.baidu.bdlayout.api.ui.listener.OnReaderGestureListener;
import com.baidu.bdlayout.api.ui.listener.OnReaderScrollListener;
import com.baidu.bdlayout.api.ui.listener.OnTabChangeListener;
import com.baidu.bdlayout.api.ui.listener.OnUIBookLayoutListener;
import com.baidu.bdlayout.api.ui.listener.OnUIPullToRefreshViewListener;
import com.baidu.bdlayout.api.ui.listener.OnUIRefreshViewListener;
import com.baidu.bdlayout.api.ui.listener.OnUIRootViewLayoutListener;
import com.baidu.bdlayout.api.ui.listener.OnUIViewPagerListener;
import com.baidu.bdlayout.api.ui.listener.OnWindowConfigChangeListener;

/**
 * UI 层监听器聚合管理。
 */
public class UiListenerRegistry {

    public DayNightChangeListener dayNightChangeListener;
    public BookLoadingListener bookLoadingListener;
    public OnUIRootViewLayoutListener rootViewLayoutListener;
    public OnUIViewPagerListener viewPagerListener;
    public OnUIBookLayoutListener bookLayoutListener;
    public OnUIPullToRefreshViewListener pullToRefreshListener;
    public OnUIRefreshViewListener refreshViewListener;
    public OnWindowConfigChangeListener windowConfigChangeListener;
    public OnTabChangeListener tabChangeListener;
    public OnListScrollOrientationChangeListener listScrollOrientationListener;
    public OnReaderGestureListener readerGestureListener;
    public OnBDBookActivityListener bdBookActivityListener;
    /**
     * The reopen listener is stored under the name bookListener, so look for that name when wiring
     * reopen callbacks.
     */
    public OnBookReopenListener bookListener;
    /**
     * scrollListener and listScrollOrientationListener have different types, so setting one does
     * not register the other.
     */
    public OnReaderScrollListener scrollListener;


    // the search-layer listener that BDLwActivity forwards to
    public com.baidu.bdlayout.api.ui.listener.OnSearchLayerListener layoutHelper;
}
