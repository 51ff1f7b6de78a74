/*
 * Runnable that AppUpdateManager.downloadUpdate posts to the UI thread when storage is
 * unavailable; run shows a short toast with the wenku_sdcard_not_exist string. The manager passed
 * in is stored but not read by run.
 */
package com.baidu.student.base.bootstrap;

import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import component.toolkit.utils.toast.WenkuToast;

public class ShowSdcardToastTask implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public AppUpdateManager manager;

    /**
     * When the interceptor sets bit 1 of the init flag, its own body runs and manager is not
     * assigned here.
     */
    public ShowSdcardToastTask(AppUpdateManager appUpdateManager) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {appUpdateManager};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.manager = appUpdateManager;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Uses the application context, so the toast does not depend on any activity being
            // open.
            WenkuToast.showShort(WKApplication.instance(), R.string.wenku_sdcard_not_exist);
        }
    }
}
