/*
 * Runnable that hides the controller's tab ad view in the captured activity, passing false as the
 * second argument. Both the constructor and run yield to the $ic interceptor when it returns a
 * non-null result.
 */
package com.baidu.wenku.bdreader.readcontrol.bookmark.controller;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class ReaderController2$3 implements Runnable {
    public static Interceptable $ic;
    public Activity val$activity;
    public transient FieldHolder $fh;
    public ReaderController2 controller;

    public ReaderController2$3(ReaderController2 readerController2, Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {readerController2, activity};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // On flag bit 1 the interceptor runs the body, leaving controller and val$activity
            // unassigned.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.controller = readerController2;
        this.val$activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // When the controller has no tab ad view, run ends without effect. The view is fetched
            // once for this test and again for the hide call.
            if (ReaderController2.getTabAdView(this.controller) != null) {
                ReaderController2.getTabAdView(this.controller).hide(this.val$activity, false);
            }
        }
    }
}
