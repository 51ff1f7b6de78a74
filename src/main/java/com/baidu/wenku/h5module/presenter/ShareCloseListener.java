/*
 * Undoes the background dim that H5CommandHandler.showBuyDialog applies before showing the
 * share-doc popup. Both callbacks call setBackgroundDim(false) with the stored activity, which
 * sets the alpha back to 1.0. Neither callback looks at its arguments, so the window brightens on
 * every visibility change and on reset.
 */
package com.baidu.wenku.h5module.presenter;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.shareservicecomponent.listener.ShareActions;

public class ShareCloseListener extends ShareActions {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public H5CommandHandler handler;
    public Activity activity;

    /**
     * Keeps the handler and the activity whose window was dimmed. If an interceptor takes over
     * construction, the assignments are skipped.
     */
    public ShareCloseListener(H5CommandHandler h5CommandHandler, Activity activity) {
        super();
        boolean z;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {h5CommandHandler, activity};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                if ((i & 2) != 0) {
                    z = true;
                } else {
                    z = false;
                }
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.handler = h5CommandHandler;
        this.activity = activity;
    }

    @Override // com.baidu.wenku.shareservicecomponent.listener.ShareActions
    public void onVisibilityChanged(boolean z, boolean z2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{Boolean.valueOf(z), Boolean.valueOf(z2)}) == null) {
            // Neither flag is checked, so every visibility change restores full alpha.
            this.handler.setBackgroundDim(false, this.activity);
        }
    }

    @Override // com.baidu.wenku.shareservicecomponent.listener.ShareActions
    public void onReset() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // A reset also restores alpha, so the window is not left dimmed when the popup resets
            // instead of changing visibility.
            this.handler.setBackgroundDim(false, this.activity);
        }
    }
}
