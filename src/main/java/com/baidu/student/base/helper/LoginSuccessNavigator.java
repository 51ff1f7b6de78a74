/*
 * Waits for a successful login and then opens the remember main page, with flag 1, from the
 * activity captured at construction.
 */
package com.baidu.student.base.helper;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.DefaultLoginListener;

public final class LoginSuccessNavigator extends DefaultLoginListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Activity activity;

    /**
     * When the hook's init flag has bit 1 set, the hook builds the object and the activity field
     * is never assigned here.
     */
    public LoginSuccessNavigator(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            (initContext.initArgs = new Object[1])[0] = activity;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(int loginType) {
        Interceptable interceptable = $ic;
        // A non-null hook result replaces the launch entirely; only a null result or no hook lets
        // the page open.
        if (interceptable == null || interceptable.invokeI(1048576, this, loginType) == null) {
            BusinessServiceHub.getInstance().getReaderLauncher().startRememberMainWithFlag(activity, 1);
        }
    }
}
