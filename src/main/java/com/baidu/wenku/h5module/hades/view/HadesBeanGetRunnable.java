/*
 * Reports a successful sign-gift result to the web page. HadesSignGiftCallback.onSuccess creates
 * it with itself as outer and posts it with runOnUiThread. run reaches the activity through outer
 * and evaluates JavaScript with the activity's pending key and value and a success:true payload.
 */
package com.baidu.wenku.h5module.hades.view;

import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class HadesBeanGetRunnable implements Runnable {
    // Set by the Titan hotfix runtime to intercept calls into this class
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * The activity is read through this callback each time run executes, so it is whatever
     * outer.activity holds at that moment.
     */
    public com.baidu.wenku.h5module.hades.view.HadesSignGiftCallback outer;

    public HadesBeanGetRunnable(com.baidu.wenku.h5module.hades.view.HadesSignGiftCallback hadesSignGiftCallback) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[1];
            newInitContext.initArgs[0] = hadesSignGiftCallback;
            interceptable.invokeUnInit(65536, newInitContext);
            int i2 = newInitContext.flag;
            if ((i2 & 1) != 0) {
                int i3 = i2 & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.outer = hadesSignGiftCallback;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Unlike the ai_check and new_user_gift runnables, no pending type is checked.
            // Whatever key and value are pending get the answer, and only a missing web wrapper
            // skips the call.
            if (((com.baidu.wenku.h5module.hades.view.HadesBaseActivity)this.outer.activity).mAgentWeb != null) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("success", Boolean.valueOf(true));
                ((com.baidu.wenku.h5module.hades.view.HadesBaseActivity)this.outer.activity).mAgentWeb.evaluateJavascript(HadesBaseActivity.getPendingKey(this.outer.activity), HadesBaseActivity.getPendingValue(this.outer.activity), jSONObject.toJSONString(), null);
            }
        }
    }
}
