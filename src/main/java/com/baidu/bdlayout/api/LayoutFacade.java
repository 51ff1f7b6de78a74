/*
 * Gives the whole process one access point to the layout engine's shared objects: a registry of
 * core callbacks, a registry of UI callbacks, a page layout manager, a UI presenter, and two
 * standalone listeners for layout failure and full-screen readiness. Callers get the facade
 * through getInstance and then register listeners one at a time. Each registry or store is created
 * on first use by checking for null, locking, and checking again. The core and UI setters pick a
 * listener's slot by testing its type, and the getters hand the same shared registries to whoever
 * dispatches events.
 */
package com.baidu.bdlayout.api;

import com.baidu.bdlayout.api.core.CoreListener;
import com.baidu.bdlayout.api.core.CoreListeners;
import com.baidu.bdlayout.api.core.PageLayoutManager;
import com.baidu.bdlayout.api.core.listener.OnCoreEventListener;
import com.baidu.bdlayout.api.core.listener.OnCoreFileListener;
import com.baidu.bdlayout.api.core.listener.OnCoreInputListener;
import com.baidu.bdlayout.api.core.listener.OnCoreOpenListener;
import com.baidu.bdlayout.api.core.listener.OnCorePageDataListener;
import com.baidu.bdlayout.api.core.listener.OnCoreReaderListener;
import com.baidu.bdlayout.api.ui.UiListenerRegistry;
import com.baidu.bdlayout.api.ui.UiMarker;
import com.baidu.bdlayout.api.ui.UiPresenter;
import com.baidu.bdlayout.api.ui.listener.BookLoadingListener;
import com.baidu.bdlayout.api.ui.listener.DayNightChangeListener;
import com.baidu.bdlayout.api.ui.listener.OnBDBookActivityListener;
import com.baidu.bdlayout.api.ui.listener.OnBookReopenListener;
import com.baidu.bdlayout.api.ui.listener.OnLayoutFailureListener;
import com.baidu.bdlayout.api.ui.listener.OnLayoutFullScreenReadyListener;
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

public class LayoutFacade {
	/**
	 * Stays null until the first getInstance call creates the single facade.
	 */
	public static LayoutFacade instance;
	public CoreListeners coreListeners;
	public PageLayoutManager coreStore;
	public UiListenerRegistry uiListeners;
	public UiPresenter uiStore;
	public OnLayoutFailureListener layoutFailureListener;
	public OnLayoutFullScreenReadyListener fullScreenReadyListener;
	
	private LayoutFacade() {
	}

	/**
	 * Creates the facade on the first call. The second null check inside the lock stops two
	 * threads that both saw null from each building one.
	 */
	public static LayoutFacade getInstance() {
		if(instance == null)
			synchronized (LayoutFacade.class) {
				if(instance == null) instance = new LayoutFacade();
			}
		return instance;
	}

	/**
	 * Stores the listener in the one CoreListeners slot that matches the first interface it
	 * implements, in the order tested below. A listener implementing several of these interfaces
	 * fills only the first matching slot, and a new listener of the same type replaces the old
	 * one. A null or unmatched listener changes no slot, although the registry is still created.
	 */
	public void setCoreListener(CoreListener listener) {
		if(coreListeners == null)
			synchronized (CoreListeners.class) {
				if(coreListeners == null) coreListeners = new CoreListeners();
			}
		if(listener instanceof OnCoreInputListener) coreListeners.inputListener = (OnCoreInputListener) listener;
		else if(listener instanceof OnCoreEventListener) coreListeners.eventListener = (OnCoreEventListener) listener;
		else if(listener instanceof OnCoreOpenListener) coreListeners.openListener = (OnCoreOpenListener) listener;
		else if(listener instanceof OnCoreFileListener) coreListeners.fileListener = (OnCoreFileListener) listener;
		else if(listener instanceof OnCoreReaderListener) coreListeners.readerListener = (OnCoreReaderListener) listener;
		else if(listener instanceof OnCorePageDataListener) coreListeners.pageDataListener = (OnCorePageDataListener) listener;
	}

	/**
	 * Returns null until setCoreListener has been called at least once, so callers must check
	 * before reading a slot.
	 */
	public CoreListeners getCoreListeners() {
		return coreListeners;
	}

	/**
	 * Uses the same check, lock, check pattern, so every caller shares one manager.
	 */
	public PageLayoutManager getCoreStore() {
		if(coreStore == null)
			synchronized (PageLayoutManager.class) {
				if(coreStore == null) coreStore = new PageLayoutManager();
			}
		return coreStore;
	}

	/**
	 * Works like setCoreListener for the fourteen UI listener types: the first matching interface
	 * decides the slot, the previous occupant is overwritten, and a marker that matches none of
	 * them is ignored.
	 */
	public void setUiListener(UiMarker marker) {
		if(uiListeners == null)
			synchronized (UiListenerRegistry.class) {
				if(uiListeners == null) uiListeners = new UiListenerRegistry();
			}
		if(marker instanceof OnUIBookLayoutListener) uiListeners.bookLayoutListener = (OnUIBookLayoutListener) marker;
		else if(marker instanceof OnUIRefreshViewListener) uiListeners.refreshViewListener = (OnUIRefreshViewListener) marker;
		else if(marker instanceof OnUIRootViewLayoutListener) uiListeners.rootViewLayoutListener = (OnUIRootViewLayoutListener) marker;
		else if(marker instanceof OnUIViewPagerListener) uiListeners.viewPagerListener = (OnUIViewPagerListener) marker;
		else if(marker instanceof OnUIPullToRefreshViewListener) uiListeners.pullToRefreshListener = (OnUIPullToRefreshViewListener) marker;
		else if(marker instanceof OnBDBookActivityListener) uiListeners.bdBookActivityListener = (OnBDBookActivityListener) marker;
		else if(marker instanceof OnWindowConfigChangeListener) uiListeners.windowConfigChangeListener = (OnWindowConfigChangeListener) marker;
		else if(marker instanceof OnListScrollOrientationChangeListener) uiListeners.listScrollOrientationListener = (OnListScrollOrientationChangeListener) marker;
		else if(marker instanceof DayNightChangeListener) uiListeners.dayNightChangeListener = (DayNightChangeListener) marker;
		else if(marker instanceof BookLoadingListener) uiListeners.bookLoadingListener = (BookLoadingListener) marker;
		else if(marker instanceof OnReaderGestureListener) uiListeners.readerGestureListener = (OnReaderGestureListener) marker;
		else if(marker instanceof OnTabChangeListener) uiListeners.tabChangeListener = (OnTabChangeListener) marker;
		else if(marker instanceof OnBookReopenListener) uiListeners.bookListener = (OnBookReopenListener) marker;
		else if(marker instanceof OnReaderScrollListener) uiListeners.scrollListener = (OnReaderScrollListener) marker;
	}

	/**
	 * Returns null if no UI listener has ever been set.
	 */
	public UiListenerRegistry getUiListeners() {
		return uiListeners;
	}
	
	/**
	 * Nulls every UI listener but keeps the registry object, which later setUiListener calls
	 * reuse. The failure and full-screen listeners held on the facade are left as they are.
	 */
	public void clearUiListeners() {
		if (null == uiListeners) {
			return;
		}
		
		uiListeners.bookLayoutListener = null;
		uiListeners.refreshViewListener = null;
		uiListeners.rootViewLayoutListener = null;
		uiListeners.viewPagerListener = null;
		uiListeners.pullToRefreshListener = null;
		uiListeners.bdBookActivityListener = null;
		uiListeners.windowConfigChangeListener = null;
		uiListeners.listScrollOrientationListener = null;
		uiListeners.dayNightChangeListener = null;
		uiListeners.bookLoadingListener = null;
		uiListeners.readerGestureListener = null;
		uiListeners.tabChangeListener = null;
		uiListeners.bookListener = null;
		uiListeners.scrollListener = null;
	}

	/**
	 * Replaces any previous failure listener; passing null removes it.
	 */
	public void setLayoutFailureListener(OnLayoutFailureListener listener) {
		layoutFailureListener = listener;
	}

	public void setFullScreenReadyListener(OnLayoutFullScreenReadyListener listener) {
		fullScreenReadyListener = listener;
	}

	public UiPresenter getUiStore() {
		if(uiStore == null)
			synchronized (UiPresenter.class) {
				if(uiStore == null) uiStore = new UiPresenter();
			}
		return uiStore;
	}
}
