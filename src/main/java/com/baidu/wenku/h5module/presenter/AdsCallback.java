/*
 * Receives link-open requests from the ads service and sends each URL through the app router as a
 * common page with an empty title. H5CommandHandler.requestLogin creates one for each call,
 * passing itself, and hands it to handleWelcomeAd.
 */
package com.baidu.wenku.h5module.presenter;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformservicecomponent.IAdsListener;

public class AdsCallback implements IAdsListener {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public H5CommandHandler handler;

    /**
     * Stores the owning handler. If a Titan interceptor is installed and sets bit 1 of the init
     * flag, the interceptor runs the constructor body and the assignment below is skipped.
     */
    public AdsCallback(H5CommandHandler h5CommandHandler) {
        boolean z;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {h5CommandHandler};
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
    }

    @Override // com.baidu.wenku.uniformservicecomponent.IAdsListener
    public void openLinkUrl(Activity activity, String url) {
        Interceptable interceptable = $ic;
        // The default body runs only when no interceptor is installed or the interceptor returns
        // null for this call. The URL is passed with an empty title, the constant 10 and false.
        if (interceptable == null || interceptable.invokeLL(1048576, this, activity, url) == null) {
            BusinessServiceHub.getInstance().getWenkuRouter().openCommonPage(activity, "", url, 10, false);
        }
    }
}
