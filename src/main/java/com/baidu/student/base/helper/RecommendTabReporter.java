/*
 * When run, reads the tab name from the captured map and asks the router to open the recommend tab
 * page with it for the captured activity; any failure is printed and swallowed.
 */
package com.baidu.student.base.helper;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import java.util.HashMap;

public final class RecommendTabReporter implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Expected to carry a "tabName" entry holding a String; a missing key passes a null tab name
     * on to the router.
     */
    public HashMap params;
    public Activity activity;

    public RecommendTabReporter(HashMap params, Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            initContext.initArgs = args;
            args[0] = params;
            args[1] = activity;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            // If the hook takes over construction, both fields stay null and run fails on the map
            // lookup, which the catch below absorbs.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.params = params;
        this.activity = activity;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            try {
                // A non-String value throws ClassCastException and a null map throws
                // NullPointerException, both caught below.
                String tabName = (String) params.get("tabName");
                BusinessServiceHub.getInstance().getWenkuRouter().openNamed(
                        activity, "推荐资料", "tab_recommend_page", tabName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
