/*
 * Click listener that hands one page resource (pageIndex, rect, type and data) to the registered
 * resourceListener's onDrawResource. Along with it go the root view's context and the layout
 * renderer's getSecondaryLdfJob result. Layout state is read at click time, not when the listener
 * is built.
 */
package com.baidu.wenku.lwreader.ui;

import android.graphics.Rect;
import android.view.View;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.layout.manager.LayoutManager;
import com.baidu.wenku.bdreader.listeners.ListenerRegistry;

public class BDReaderLwRootView$8 implements View.OnClickListener {
    public final BDReaderLwRootView rootView;
    public final int pageIndex;
    public final Rect rect;
    public final int type;
    public final String data;

    public BDReaderLwRootView$8(BDReaderLwRootView rootView, int pageIndex, Rect rect, int type, String data) {
        this.rootView = rootView;
        this.pageIndex = pageIndex;
        this.rect = rect;
        this.type = type;
        this.data = data;
    }

    public void onClick(View view) {
        // The click is ignored unless a resourceListener exists, layout is ready, and the renderer
        // is a LayoutManager; the instanceof test ensures the cast below cannot fail.
        if (ListenerRegistry.getInstance().getListenerBundle() == null || ListenerRegistry.getInstance().getListenerBundle().resourceListener == null || !LayoutFacade.getInstance().getCoreStore().isLayoutReady() || !(LayoutFacade.getInstance().getCoreStore().layoutRenderer instanceof LayoutManager)) {
            return;
        }
        ListenerRegistry.getInstance().getListenerBundle().resourceListener.onDrawResource(this.rootView.mContext, this.pageIndex, ((LayoutManager) LayoutFacade.getInstance().getCoreStore().layoutRenderer).getSecondaryLdfJob(), this.rect, this.type, this.data);
    }
}
