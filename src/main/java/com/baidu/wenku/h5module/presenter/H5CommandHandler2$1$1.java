/*
 * Forwards the outcome of the reward request made from the verification dialog to the caller's
 * listener, skipping it when null, and on success also resets the page.
 */
package com.baidu.wenku.h5module.presenter;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public class H5CommandHandler2$1$1 extends ParamsBaseListener {
    public final H5CommandHandler2$1 this$0;
    public final ParamsBaseListener val$callback;

    public H5CommandHandler2$1$1(H5CommandHandler2$1 h5CommandHandler2$1, ParamsBaseListener paramsBaseListener) {
        this.this$0 = h5CommandHandler2$1;
        this.val$callback = paramsBaseListener;
    }

    @Override
    public void onSuccess(int i, Object obj) {
        if (this.val$callback != null) {
            this.val$callback.onSuccess(i, obj);
        }
        // This runs even with a null callback: the page scrolls to its top, reloadTaskPage runs
        // window.reloadeTaskPage, and event 49 carries the same object the callback got.
        this.this$0.val$webView.scrollTo(0, 0);
        this.this$0.this$0.reloadTaskPage(this.this$0.val$webView);
        EventDispatcher.getInstance().sendEvent(new Event(49, obj));
    }

    @Override
    public void onError(int i, Object obj) {
        if (this.val$callback != null) {
            this.val$callback.onError(i, obj);
        }
    }
}
