/*
 * Delivers a prepared JSON result to the web page for a HadesCountListener. The listener supplies
 * the activity and the callback id and function. run turns the stored object into a string only
 * when it executes, and evaluates it only if the activity's web wrapper exists.
 */
package com.baidu.wenku.h5module.hades.view;

import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class HadesEvaluateRunnable implements Runnable {
    // Set by the Titan hotfix runtime to intercept calls into this class
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Serialized only inside run, so any change made to this object after construction shows up in
     * what the page receives.
     */
    public JSONObject data;
    public com.baidu.wenku.h5module.hades.view.HadesCountListener outer;

    public HadesEvaluateRunnable(com.baidu.wenku.h5module.hades.view.HadesCountListener hadesCountListener, JSONObject jSONObject) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[2];
            newInitContext.initArgs = objArr;
            objArr[0] = hadesCountListener;
            objArr[1] = jSONObject;
            interceptable.invokeUnInit(65536, newInitContext);
            int i2 = newInitContext.flag;
            if ((i2 & 1) != 0) {
                int i3 = i2 & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.outer = hadesCountListener;
        this.data = jSONObject;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // A null mAgentWeb drops the result silently; nothing is retried or queued.
            if (((com.baidu.wenku.h5module.hades.view.HadesBaseActivity)this.outer.activity).mAgentWeb != null) {
                ((com.baidu.wenku.h5module.hades.view.HadesBaseActivity)this.outer.activity).mAgentWeb.evaluateJavascript(this.outer.callbackId, this.outer.callbackFunction, this.data.toJSONString(), null);
            }
        }
    }
}
