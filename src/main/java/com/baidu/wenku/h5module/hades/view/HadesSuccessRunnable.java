/*
 * Answers the web page's pending request with success. run needs the activity's mAgentWeb. It then
 * evaluates JavaScript with the pending key and value from HadesBaseActivity's static accessors
 * and a success:true JSON payload.
 */
package com.baidu.wenku.h5module.hades.view;

import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class HadesSuccessRunnable implements Runnable {
    // Set by the Titan hotfix runtime to intercept calls into this class
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public com.baidu.wenku.h5module.hades.view.HadesBaseActivity activity;

    public HadesSuccessRunnable(com.baidu.wenku.h5module.hades.view.HadesBaseActivity hadesBaseActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[1];
            newInitContext.initArgs[0] = hadesBaseActivity;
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
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // No pending type is checked here, unlike the ai_check and new_user_gift runnables, so
            // any pending key and value get the answer.
            if (((com.baidu.wenku.h5module.hades.view.HadesBaseActivity)this.activity).mAgentWeb != null) {
                JSONObject jSONObject = new JSONObject();
                // With fastjson, toJSONString gives {"success":true} for this single-entry object.
                jSONObject.put("success", Boolean.valueOf(true));
                ((com.baidu.wenku.h5module.hades.view.HadesBaseActivity)this.activity).mAgentWeb.evaluateJavascript(HadesBaseActivity.getPendingKey(this.activity), HadesBaseActivity.getPendingValue(this.activity), jSONObject.toJSONString(), null);
            }
        }
    }
}
