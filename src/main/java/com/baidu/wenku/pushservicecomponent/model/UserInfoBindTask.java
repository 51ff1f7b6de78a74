/*
 * Runnable that PushBindModel.bindUserInfo submits to TaskExecutor2 to bind the user. run() adds
 * the stored op to the app's common request parameters and sends an asynchronous GET to
 * PushBindModel.loginTokenUrl, with UserInfoBindCallback receiving the result. It relies on
 * PushBindModel's static initializer having set loginTokenUrl.
 */
package com.baidu.wenku.pushservicecomponent.model;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class UserInfoBindTask implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Sent as the op parameter; bindUserInfo creates this task only with "add".
     */
    public String op;
    public PushBindModel pushBindModel;

    public UserInfoBindTask(PushBindModel pushBindModel, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = pushBindModel;
            args[1] = str;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.pushBindModel = pushBindModel;
        this.op = str;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }
        // Unlike bindDevice, no third_type or third_id is added here.
        Map commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParamsMap.put("app_name", "wenku_student");
        commonParamsMap.put("device", "2");
        commonParamsMap.put("op", this.op);
        // A failing cuid lookup is ignored and the request is still sent without cuid.
        try {
            commonParamsMap.put("cuid", ServiceLocator.getInstance().getCuidService().getCuid(ServiceLocator.getInstance().getAppService().getAppContext()));
        } catch (Throwable th) {
        }
        HttpRequestManager.getInstance().getAsync(PushBindModel.loginTokenUrl, commonParamsMap, (LoadCallback) new UserInfoBindCallback(this));
    }
}
