/*
 * Handles the three outcomes SignGiftManager reports for a sign gift. onData marks bean_get as the
 * activity's pending type, registers the activity with EventDispatcher for event code 80, and
 * opens the page the map describes through the router. onSuccess posts a HadesBeanGetRunnable to
 * the UI thread to answer the page with success. onFail only shows a toast.
 */
package com.baidu.wenku.h5module.hades.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.SignGiftManager;

import component.toolkit.utils.ToastUtils;

import java.util.Map;

public class HadesSignGiftCallback implements SignGiftManager.SignGiftCallback {
    // Set by the Titan hotfix runtime to intercept calls into this class
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public com.baidu.wenku.h5module.hades.view.HadesBaseActivity activity;

    public HadesSignGiftCallback(com.baidu.wenku.h5module.hades.view.HadesBaseActivity hadesBaseActivity) {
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
    public void onSuccess() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // The runnable keeps this callback, not the activity, and reads activity through it
            // when it runs.
            this.activity.runOnUiThread(new HadesBeanGetRunnable(this));
        }
    }

    @Override
    public void onFail() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The failure is shown only to the user as a fixed toast; the page's pending request
            // gets no answer from this path.
            ToastUtils.t("服务器异常，请稍后重试");
        }
    }

    @Override
    public void onData(Map<String, Object> map) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, map) == null) {
            // The pending type is set before the handler is registered and the page is opened, so
            // it already reads bean_get when either of those steps leads back to the activity.
            HadesBaseActivity.setPendingType(this.activity, "bean_get");
            // The activity itself is registered as the handler; nothing in this class removes that
            // registration.
            EventDispatcher.getInstance().addEventHandler(80, this.activity);
            // The map goes to the router unchanged, so its contents alone decide what opens.
            BusinessServiceHub.getInstance().getWenkuRouter().openWithMap(this.activity, map);
        }
    }
}
