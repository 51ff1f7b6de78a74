/*
 * Notifies the page's JavaScript when a spoken read-out ends, as a speak-finish listener of
 * WordDetailHadesActivity. The constructor stores the BasisView, callback id and callback function
 * name, unless an installed interceptable takes over construction. onSpeakFinish then calls
 * onJsCallback on that view with the two stored strings and an empty payload.
 */
package com.baidu.wenku.h5module.hades.bridge;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.hades.view.activity.WordDetailHadesActivity;

import service.web.panel.BasisView;

public final class WenkuBridge$9 implements WordDetailHadesActivity.SpeakFinishListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ BasisView val$basisView;
    public /* synthetic */ String val$callbackId;
    public /* synthetic */ String val$callbackFunction;

    public WenkuBridge$9(BasisView basisView, String str, String str2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {basisView, str, str2};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i3 = newInitContext.flag;
            if ((i3 & 1) != 0) {
                int i4 = i3 & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.val$basisView = basisView;
        this.val$callbackId = str;
        this.val$callbackFunction = str2;
    }

    @Override
    public void onSpeakFinish() {
        Interceptable interceptable = $ic;
        // A non-null result from invokeV means the interceptable handled the call, so the
        // JavaScript callback is skipped.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            this.val$basisView.onJsCallback(this.val$callbackId, this.val$callbackFunction, "");
        }
    }
}
