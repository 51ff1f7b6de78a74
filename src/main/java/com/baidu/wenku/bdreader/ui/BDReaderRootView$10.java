/*
 * Click listener that asks the registered resource listener to open a resource described by a
 * string captured at creation, and passes the root view's context with it. It does nothing when a
 * Titan interceptable handles the click, or when no listener bundle or resource listener is
 * registered.
 */
package com.baidu.wenku.bdreader.ui;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.listeners.ListenerRegistry;

public class BDReaderRootView$10 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderRootView this$0;
    /**
     * Resource string handed unchanged to onResourceRequest; whoever builds this listener defines
     * its format.
     */
    public String val$data;

    public BDReaderRootView$10(BDReaderRootView this$0, String dataa) {
        Interceptable interceptable = $ic;
        // A hotfix patch may take over construction.
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            initContext.initArgs = initArgs;
            initArgs[0] = this$0;
            initArgs[1] = dataa;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = this$0;
        this.val$data = dataa;
    }

    @Override
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        // The checks short-circuit from left to right: an interceptable result ends the click
        // first, then a missing bundle, then a missing resource listener.
        if ((interceptable == null || interceptable.invokeL(1048576, this, v) == null) && ListenerRegistry.getInstance().getListenerBundle() != null && ListenerRegistry.getInstance().getListenerBundle().resourceListener != null) {
            ListenerRegistry.getInstance().getListenerBundle().resourceListener.onResourceRequest(this.this$0.mContext, this.val$data);
        }
    }
}
