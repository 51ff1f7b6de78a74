/*
 * Pushes a parameter string to the web page by calling its refreshStTask JavaScript function. The
 * activity and parameter are fixed at construction. run calls
 * evaluateJavascriptByFunctionNameAndParam without a result callback, and catches and prints any
 * exception from it, so failures stay inside run.
 */
package com.baidu.wenku.h5module.hades.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class HadesRefreshStTaskRunnable implements Runnable {
    // Set by the Titan hotfix runtime to intercept calls into this class
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public com.baidu.wenku.h5module.hades.view.HadesBaseActivity activity;
    /**
     * Handed as-is to the JavaScript function; no parsing, escaping or null check happens in this
     * class.
     */
    public String param;

    public HadesRefreshStTaskRunnable(com.baidu.wenku.h5module.hades.view.HadesBaseActivity hadesBaseActivity, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[2];
            newInitContext.initArgs = objArr;
            objArr[0] = hadesBaseActivity;
            objArr[1] = str;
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
        this.param = str;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            try {
                // A null mAgentWeb skips the call without error, so the page simply misses this
                // refresh.
                if (((com.baidu.wenku.h5module.hades.view.HadesBaseActivity)this.activity).mAgentWeb != null) {
                    ((com.baidu.wenku.h5module.hades.view.HadesBaseActivity)this.activity).mAgentWeb.evaluateJavascriptByFunctionNameAndParam("refreshStTask", this.param, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
