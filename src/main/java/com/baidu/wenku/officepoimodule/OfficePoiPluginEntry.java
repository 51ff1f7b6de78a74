/*
 * Hooks the Office POI plugin module into app start-up through the AppInitializer contract.
 * attachApp starts PreLoadPluginIntentService on Lollipop and later, so the plugin is prepared on
 * a worker thread, and initSdk starts an asynchronous plugin download with no listener. getChannel
 * returns the plugin's cache directory path, and isDebugMode reports whether the plugin file on
 * disk passes the MD5 check. Each method first offers its call to the static $ic interceptor, and
 * a non-null result from it replaces the method's own body.
 */
package com.baidu.wenku.officepoimodule;

import android.app.Application;
import android.content.Intent;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.officepoimodule.manager.OfficePoiPluginManager;
import com.baidu.wenku.officepoimodule.file.PathManager;
import com.baidu.wenku.uniformbusinesscomponent.AppInitializer;
import com.baidu.wenku.uniformcomponent.utils.AndroidVersionUtil;

public class OfficePoiPluginEntry implements AppInitializer {
    /**
     * Interceptor consulted at the start of each method; while it is null, every method runs its
     * own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public OfficePoiPluginEntry() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            // The interceptor first sees the uninitialised call, and only when it sets bit 0 of
            // flag does it also run the constructor body with this bound.
            interceptable.invokeUnInit(65536, context);
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
            }
        }
    }

    @Override
    // com.baidu.wenku.uniformbusinesscomponent.AppInitializer
    public void attachApp(Application application) {
        Interceptable interceptable = $ic;
        // Proceeds only when no interceptor took the call and the device runs Lollipop or later.
        if ((interceptable == null || interceptable.invokeL(1048579, this, application) == null)
                && AndroidVersionUtil.isLollipopOrLater()) {
            try {
                application.startService(new Intent(application, PreLoadPluginIntentService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    // com.baidu.wenku.uniformbusinesscomponent.AppInitializer
    public void initSdk() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // With a null listener, PluginDownloadCallback only logs a success and drops a
            // failure.
            OfficePoiPluginManager.downloadPlugin(null);
        }
    }

    @Override
    // com.baidu.wenku.uniformbusinesscomponent.AppInitializer
    public String getChannel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // Returns the plugin's cache directory path rather than a channel name; downloadPlugin
        // places the downloaded APK under this same path.
        return PathManager.getCacheFilePath("OfficePoiPluginModule-release-201801271549");
    }

    @Override
    // com.baidu.wenku.uniformbusinesscomponent.AppInitializer
    public boolean isDebugMode() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048578, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        boolean valid;
        try {
            // Any Throwable from the check maps to false, so it never reaches the caller.
            valid = OfficePoiPluginManager.isPluginFileValid("OfficePoiPluginModule-release-201801271549");
        } catch (Throwable th) {
            th.printStackTrace();
            valid = false;
        }
        return valid;
    }
}
