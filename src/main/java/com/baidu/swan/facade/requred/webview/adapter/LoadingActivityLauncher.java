/*
 * Runnable that opens LoadingActivity from the application context in a new task and passes the so
 * library name "zeus" as an extra. It keeps the DefaultSailorSoDownloadAdapter passed to its
 * constructor, but run does not read it. The constructor and run first offer the call to the Titan
 * interceptor in $ic.
 */
package com.baidu.swan.facade.requred.webview.adapter;

import android.content.Context;
import android.content.Intent;

import com.baidu.searchbox.common.runtime.BindingVariables;
import com.baidu.swan.apps.util.SwanAppActivityUtils;
import com.baidu.swan.facade.requred.webview.LoadingActivity;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class LoadingActivityLauncher implements Runnable{
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Stays null when the interceptor takes over construction, because the constructor returns
     * before the assignment.
     */
    public DefaultSailorSoDownloadAdapter adapter;

    public LoadingActivityLauncher(DefaultSailorSoDownloadAdapter adapter) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            initArgs[0] = adapter;
            initContext.initArgs = initArgs;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.adapter = adapter;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }
        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // an activity from it.
        final Context context = BindingVariables.getAppContext();
        final Intent intent = new Intent(context, LoadingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // LoadingActivity reads the library to load from the "so_lib_name" extra.
        intent.putExtra("so_lib_name", "zeus");
        SwanAppActivityUtils.startActivitySafely(context, intent);
    }
}
