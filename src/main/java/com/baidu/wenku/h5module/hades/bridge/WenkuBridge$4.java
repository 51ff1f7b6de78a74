/*
 * Two-button dialog listener that reports which button was tapped to page script through the
 * captured BasisView. The left button sends {"buttonClick":0} and the right button sends
 * {"buttonClick":1}, each with the stored callback id and function name.
 */
package com.baidu.wenku.h5module.hades.bridge;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.ui.widget.LocalPopUpDialog;

import service.web.panel.BasisView;

public final class WenkuBridge$4 implements LocalPopUpDialog.ButtonClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BasisView val$basisView;
    public String val$callbackFunction;
    public String val$callbackId;

    /**
     * The second argument becomes the callback id and the third becomes the callback function;
     * swapping them at a call site would address the wrong script callback.
     */
    public WenkuBridge$4(BasisView basisView, String str, String str2) {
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

    @Override // com.baidu.wenku.uniformcomponent.ui.widget.LocalPopUpDialog.ButtonClickListener
    public void onLeftClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The payload is a fixed JSON literal, so the page receives only the button index and
            // no dialog state.
            this.val$basisView.onJsCallback(this.val$callbackId, this.val$callbackFunction, "{\"buttonClick\":0}");
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.widget.LocalPopUpDialog.ButtonClickListener
    public void onRightClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // Uses the same callback id and function as onLeftClick, so one page callback handles
            // both buttons and must branch on the buttonClick value.
            this.val$basisView.onJsCallback(this.val$callbackId, this.val$callbackFunction, "{\"buttonClick\":1}");
        }
    }
}
