/*
 * Runnable that opens a search for the "searchWord" value from a captured JSON object, using the
 * captured BasisView's target as the Android Context. It does nothing when the word is missing or
 * empty.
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

public final class WenkuBridge$2 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BasisView val$basisView;
    public JSONObject val$params;

    public WenkuBridge$2(JSONObject jSONObject, BasisView basisView) {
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
        // The body runs only when there is no hook, or when the hook's invokeV returns null. A
        // non-null result means the hook handled run() itself.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            String value = WenkuBridge.getValue(this.val$params, "searchWord");
            // A missing key and an empty string both skip the search, so a blank searchWord never
            // reaches the router.
            if (value != null && !TextUtils.isEmpty(value)) {
                // getTarget() must return a Context; any other type makes this cast throw
                // ClassCastException, which nothing here catches.
                BusinessServiceHub.getInstance().getWenkuRouter().openSearch((Context) this.val$basisView.getTarget(), value, "0");
            }
        }
    }
}
