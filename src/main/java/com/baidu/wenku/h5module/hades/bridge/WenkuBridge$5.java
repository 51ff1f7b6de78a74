/*
 * Image dialog listener that reports taps to page script through the captured BasisView, using the
 * stored callback id and function name. Tapping the bottom button sends {"buttonClick":1}, and
 * tapping the image sends {"buttonClick":0}.
 */
package com.baidu.wenku.h5module.hades.bridge;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.ui.widget.PicPopUpDialog;

import service.web.panel.BasisView;

public final class WenkuBridge$5 implements PicPopUpDialog.ButtonClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BasisView val$basisView;
    public String val$callbackFunction;
    public String val$callbackId;

    /**
     * Takes the same argument order as the two-button listener: view, then callback id, then
     * callback function.
     */
    public WenkuBridge$5(BasisView basisView, String str, String str2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[3];
            newInitContext.initArgs = objArr;
            objArr[0] = basisView;
            objArr[1] = str;
            objArr[2] = str2;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.val$basisView = basisView;
        this.val$callbackId = str;
        this.val$callbackFunction = str2;
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.widget.PicPopUpDialog.ButtonClickListener
    public void onBottomClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The bottom button reports 1 even though it is declared first; a page that handles
            // both dialog types sees 0 for the left button or the image, and 1 for the right or
            // bottom button.
            this.val$basisView.onJsCallback(this.val$callbackId, this.val$callbackFunction, "{\"buttonClick\":1}");
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.widget.PicPopUpDialog.ButtonClickListener
    public void onImgClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // Tapping the image reports 0 through the same callback as the bottom button, so the
            // page must branch on buttonClick to tell them apart.
            this.val$basisView.onJsCallback(this.val$callbackId, this.val$callbackFunction, "{\"buttonClick\":0}");
        }
    }
}
