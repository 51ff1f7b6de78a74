/*
 * Click listener with the same flow as BDReaderLwRootView$8: it passes pageIndex, rect, type and
 * data to the registered resourceListener's onDrawResource, with the root view's context and the
 * layout renderer's getSecondaryLdfJob result. Layout state is read when the click happens.
 */
package com.baidu.wenku.lwreader.ui;

import android.graphics.Rect;
import android.view.View;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.layout.manager.LayoutManager;
import com.baidu.wenku.bdreader.listeners.ListenerRegistry;

public class BDReaderLwRootView$9 implements View.OnClickListener {
    public final BDReaderLwRootView rootView;
    public final int pageIndex;
    public final Rect rect;
    public final int type;
    public final String data;

    public BDReaderLwRootView$9(BDReaderLwRootView rootView, int pageIndex, Rect rect, int type, String data) {
        this.rootView = rootView;
        this.pageIndex = pageIndex;
        this.rect = rect;
        this.type = type;
        this.data = data;
    }

    public void onClick(View view) {
        // Nothing is done unless a resourceListener exists, layout is ready, and the renderer is a
        // LayoutManager; that instanceof test ensures the cast below cannot fail.
        if (ListenerRegistry.getInstance().getListenerBundle() == null || ListenerRegistry.getInstance().getListenerBundle().resourceListener == null || !LayoutFacade.getInstance().getCoreStore().isLayoutReady() || !(LayoutFacade.getInstance().getCoreStore().layoutRenderer instanceof LayoutManager)) {
            return;
        }
        ListenerRegistry.getInstance().getListenerBundle().resourceListener.onDrawResource(this.rootView.mContext, this.pageIndex, ((LayoutManager) LayoutFacade.getInstance().getCoreStore().layoutRenderer).getSecondaryLdfJob(), this.rect, this.type, this.data);
    }
}
