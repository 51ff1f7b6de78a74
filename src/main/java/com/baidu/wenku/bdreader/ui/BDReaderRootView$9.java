/*
 * Click listener that forwards a clicked resource to the registered resourceListener's
 * onDrawResource. It passes the root view's context, index val$idx, the image rect, the mode, the
 * data string and the secondary Ldf job from the layout renderer, the same way BDReaderRootView$8
 * does.
 */
package com.baidu.wenku.bdreader.ui;

import android.graphics.Rect;
import android.view.View;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.layout.manager.LayoutManager;
import com.baidu.wenku.bdreader.listeners.ListenerRegistry;

public class BDReaderRootView$9 implements View.OnClickListener {
    public final BDReaderRootView this$0;
    public final int val$idx;
    public final String val$data;
    public final Rect val$imgRect;
    public final int val$mode;

    /**
     * Arguments arrive as index, rect, mode and data, in that order.
     */
    public BDReaderRootView$9(BDReaderRootView this$0, int i, Rect rect, int i2, String str) {
        this.this$0 = this$0;
        this.val$idx = i;
        this.val$imgRect = rect;
        this.val$mode = i2;
        this.val$data = str;
    }

    @Override
    public void onClick(View v) {
        // All four conditions must hold, or the click is ignored; the instanceof check guards the
        // cast to LayoutManager on the next line.
        if (ListenerRegistry.getInstance().getListenerBundle() != null && ListenerRegistry.getInstance().getListenerBundle().resourceListener != null && LayoutFacade.getInstance().getCoreStore().isLayoutReady() && (LayoutFacade.getInstance().getCoreStore().layoutRenderer instanceof LayoutManager)) {
            ListenerRegistry.getInstance().getListenerBundle().resourceListener.onDrawResource(this.this$0.mContext, this.val$idx, ((LayoutManager) LayoutFacade.getInstance().getCoreStore().layoutRenderer).getSecondaryLdfJob(), this.val$imgRect, this.val$mode, this.val$data);
        }
    }
}
