/*
 * Reports success to the web page for a pending new_user_gift request. run takes the pending type,
 * key and value from HadesBaseActivity's static accessors. Only when the web wrapper exists and
 * the type matches does it evaluate JavaScript with that key and value and a success:true JSON
 * payload.
 */
package com.baidu.wenku.h5module.hades.view;

import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class HadesNewUserGiftRunnable implements Runnable {
    // Set by the Titan hotfix runtime to intercept calls into this class
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public com.baidu.wenku.h5module.hades.view.HadesBaseActivity activity;

    public HadesNewUserGiftRunnable(com.baidu.wenku.h5module.hades.view.HadesBaseActivity hadesBaseActivity) {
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
            // The match uses case-sensitive equals on the exact string new_user_gift; any other
            // pending type makes run a no-op. A null pending type would throw at this call.
            if (((com.baidu.wenku.h5module.hades.view.HadesBaseActivity)this.activity).mAgentWeb != null && HadesBaseActivity.getPendingType(this.activity).equals("new_user_gift")) {
                JSONObject jSONObject = new JSONObject();
                // The result is fixed at success; this runnable has no failure branch.
                jSONObject.put("success", Boolean.valueOf(true));
                ((com.baidu.wenku.h5module.hades.view.HadesBaseActivity)this.activity).mAgentWeb.evaluateJavascript(HadesBaseActivity.getPendingKey(this.activity), HadesBaseActivity.getPendingValue(this.activity), jSONObject.toJSONString(), null);
            }
        }
    }
}
