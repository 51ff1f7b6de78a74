package com.baidu.student.base.helper;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

/**
 * Defers opening the word list page for one activity until run. The activity is captured at
 * construction, not looked up when the task runs.
 */
public final class AdRefreshTask implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Activity activity;

    public AdRefreshTask(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            (initContext.initArgs = new Object[1])[0] = activity;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            // When the hook sets bit 1 it runs the constructor body itself, and the activity field
            // is not assigned here.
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
    public void run() {
        Interceptable interceptable = $ic;
        // Skipped whenever the hook returns a result. Otherwise the word list opens from the
        // captured activity.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            BusinessServiceHub.getInstance().getReaderLauncher().startWordList(activity);
        }
    }
}
