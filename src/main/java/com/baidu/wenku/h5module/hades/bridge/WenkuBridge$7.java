/*
 * Runnable that starts a search for the "searchWord" value from a captured JSON object, using the
 * captured BasisView's target as the Context. A missing or empty word starts nothing, and any
 * exception while running is printed rather than thrown.
 */
package com.baidu.wenku.h5module.hades.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import service.web.panel.BasisView;

public final class WenkuBridge$7 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BasisView val$basisView;
    public JSONObject val$params;

    public WenkuBridge$7(JSONObject jSONObject, BasisView basisView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[2];
            newInitContext.initArgs = objArr;
            objArr[0] = jSONObject;
            objArr[1] = basisView;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.val$params = jSONObject;
        this.val$basisView = basisView;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Unlike the open-search runnable, every step here is inside the try. A failure in the
            // lookup, the Context cast or the router is printed and swallowed, so run() returns
            // normally.
            try {
                String value = WenkuBridge.getValue(this.val$params, "searchWord");
                if (value != null && !TextUtils.isEmpty(value)) {
                    // Calls startSearch with only the context and the word, whereas the other
                    // search runnable calls openSearch with an extra "0" argument.
                    BusinessServiceHub.getInstance().getWenkuRouter().startSearch((Context) this.val$basisView.getTarget(), value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
