/*
 * Keeps the application and a map from plugin name to ApkDownloader for subclasses, and reports
 * whether a name is present in that map. When an installed Interceptable returns a result, that
 * result replaces the body of isLoad, and the constructor can hand its body over to the
 * Interceptable.
 */
package com.baidu.wenku.officepoimodule.plugin.loader;

import android.app.Application;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.officepoimodule.plugin.ApkDownloader;

import java.util.HashMap;

public abstract class BaseLoaderRegistry {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Keyed by plugin name; isLoad counts a key as loaded whatever its value, including null.
     */
    public HashMap<String, ApkDownloader> loaders;
    public Application mApplication;

    public BaseLoaderRegistry(Application application) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{application};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // When the low bit of the flag is set, the Interceptable runs the constructor body,
            // and the two assignments below are skipped here.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.loaders = new HashMap<>();
        this.mApplication = application;
    }

    public boolean isLoad(String pluginName) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048576, this, pluginName);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        HashMap<String, ApkDownloader> loaders = this.loaders;
        // A null map or an absent name gives false; a null name is a legal HashMap key and is just
        // looked up.
        return (loaders == null || !loaders.containsKey(pluginName)) ? false : true;
    }
}
