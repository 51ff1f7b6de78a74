/*
 * Callback for the user-binding request that UserInfoBindTask sends, logging success or failure
 * under the same tag PushBindModel uses. The constructor and both handlers run their own bodies
 * only when the static $ic interceptor is unset or returns no result.
 */
package com.baidu.wenku.pushservicecomponent.model;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class UserInfoBindCallback extends CodedCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Stored by the constructor; neither handler reads it.
     */
    public UserInfoBindTask userInfoBindTask;

    public UserInfoBindCallback(UserInfoBindTask userInfoBindTask) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[1];
            context.initArgs = args;
            args[0] = userInfoBindTask;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.userInfoBindTask = userInfoBindTask;
    }

    @Override
    public void onFailure(int i, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeIL(1048576, this, i, str) != null) {
            return;
        }
        // Superclass failure handling runs first, then the message is logged. onSuccess skips
        // super and only logs the response text.
        super.onFailure(i, str);
        StringBuilder sb = new StringBuilder();
        sb.append("onFailure:userInfoBind:");
        sb.append(str);
        LogUtils2.d("GetuiPushBindModel", sb.toString());
    }

    @Override
    public void onSuccess(int i, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeIL(1048577, this, i, str) != null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("onSuccess:userInfoBind:");
        sb.append(str);
        LogUtils2.d("GetuiPushBindModel", sb.toString());
    }
}
