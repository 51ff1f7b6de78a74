/*
 * Runnable that loads a prepared javascript: URL into the activity's web view; onJsCallback builds
 * that URL and hands this object to runOnUiThread. When the static $ic hook is set, the
 * constructor passes construction to the hook and may return before either field is assigned, and
 * run() executes its body only when the hook is absent or returns null.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class NewsHadesH5Activity$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public NewsHadesH5Activity activity;
    public String script;

    public NewsHadesH5Activity$1(NewsHadesH5Activity newsHadesH5Activity, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{newsHadesH5Activity, str};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.activity = newsHadesH5Activity;
        this.script = str;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Skips silently while the web wrapper is null.
            if (NewsHadesH5Activity.getAgentWeb(this.activity) != null) {
                NewsHadesH5Activity.getAgentWeb(this.activity).loadUrl(this.script);
            }
        }
    }
}
