/*
 * Click listener that carries a data string captured at construction. On click it passes the root
 * view's context and that string to the resourceListener in the ListenerRegistry bundle, but only
 * when both the bundle and its resourceListener exist.
 */
package com.baidu.wenku.lwreader.ui;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.bdreader.listeners.ListenerRegistry;

public class BDReaderLwRootView$10 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final /* synthetic */ BDReaderLwRootView this$0;
    public final /* synthetic */ String val$data;

    public BDReaderLwRootView$10(BDReaderLwRootView this$0, String str) {
        this.this$0 = this$0;
        this.val$data = str;
    }

    @Override
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        // The body runs only when no Interceptable is installed or it returns null for this click.
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            if (ListenerRegistry.getInstance().getListenerBundle() != null && ListenerRegistry.getInstance().getListenerBundle().resourceListener != null) {
                ListenerRegistry.getInstance().getListenerBundle().resourceListener.onResourceRequest(this.this$0.mContext, this.val$data);
            }
        }
    }
}
