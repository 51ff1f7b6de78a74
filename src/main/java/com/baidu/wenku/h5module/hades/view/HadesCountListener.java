/*
 * Turns a count reported by SignGiftManager into a success flag for the web page. onCount builds
 * the JSON on the thread that calls it. It then posts a HadesEvaluateRunnable with runOnUiThread;
 * that runnable reads this listener's activity, callback id and function and evaluates the
 * JavaScript.
 */
package com.baidu.wenku.h5module.hades.view;

import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformbusinesscomponent.SignGiftManager;

public class HadesCountListener implements SignGiftManager.CountListener {
    // Set by the Titan hotfix runtime to intercept calls into this class
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public String callbackFunction;
    public String callbackId;
    public com.baidu.wenku.h5module.hades.view.HadesBaseActivity activity;

    public HadesCountListener(com.baidu.wenku.h5module.hades.view.HadesBaseActivity hadesBaseActivity, String callbackId, String callbackFunction) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[3];
            newInitContext.initArgs = objArr;
            objArr[0] = hadesBaseActivity;
            objArr[1] = callbackId;
            objArr[2] = callbackFunction;
            interceptable.invokeUnInit(65536, newInitContext);
            int i2 = newInitContext.flag;
            if ((i2 & 1) != 0) {
                int i3 = i2 & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.activity = hadesBaseActivity;
        this.callbackId = callbackId;
        this.callbackFunction = callbackFunction;
    }

    @Override
    public void onCount(int count) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048576, this, count) == null) {
            JSONObject jSONObject = new JSONObject();
            // Only 0 and 1 count as success. For example, count 1 gives success true, while count
            // 2 or -1 gives false.
            if (count == 0 || count == 1) {
                jSONObject.put("success", Boolean.valueOf(true));
            } else {
                jSONObject.put("success", Boolean.valueOf(false));
            }

            // The runnable holds this listener rather than copies of its fields, so callbackId and
            // callbackFunction are read when it runs on the UI thread.
            this.activity.runOnUiThread(new HadesEvaluateRunnable(this, jSONObject));
        }
    }
}
