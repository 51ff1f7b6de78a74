/*
 * Runs the plugin preload on an IntentService worker thread. Each handled intent calls
 * OfficePoiPluginManager.preLoad in silent mode, which prepares the plugin and loads its dex files
 * when a valid local copy exists, with no toast and no download. Construction goes through
 * createInitContext, so an interceptor can supply the worker thread name and the constructor body
 * before super is called.
 */
package com.baidu.wenku.officepoimodule;

import android.app.IntentService;
import android.content.Intent;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.officepoimodule.manager.OfficePoiPluginManager;

public class PreLoadPluginIntentService extends IntentService {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public PreLoadPluginIntentService() {
        // The context has to exist before super runs, so it is built in a static helper and passed
        // through the private constructor.
        this(createInitContext());
    }

    // A non-null context means a hotfix patch supplies the service name and the constructor body.
    private PreLoadPluginIntentService(InitContext context) {
        super(context != null ? (String) context.callArgs[0] : "PreLoadPluginIntentService");
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65536, context);
        }
    }

    private static InitContext createInitContext() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            // Only a context whose bit 0 of flag is set is returned; otherwise the default name
            // and an empty body are used.
            if ((context.flag & 1) != 0) {
                return context;
            }
        }
        return null;
    }

    @Override // android.app.IntentService
    public void onHandleIntent(Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, intent) == null) {
            // true makes the run silent: if the plugin file is missing or fails its checksum,
            // nothing is downloaded and no install hint is shown.
            OfficePoiPluginManager.preLoad(getApplication(), true);
        }
    }
}
