/*
 * Makes plugin APKs loadable by wrapping the application's class loader in a CompositeClassLoader
 * and adding each plugin's APK to it. loadPlugin also installs that composite into the base
 * context's package info by reflection and as the calling thread's context loader, while
 * preparePlugin only adds the APK. Both are synchronized, return true at once when isLoad reports
 * the name, and return false when the resolved APK path does not exist. The first successful call
 * of either stores the composite as this object's class loader, and later calls add to it.
 */
package com.baidu.wenku.officepoimodule.plugin.loader.impl;

import android.app.Application;
import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.officepoimodule.plugin.PluginPathResolver;
import com.baidu.wenku.officepoimodule.plugin.loader.BaseLoaderRegistry;

public class PluginLoader extends BaseLoaderRegistry {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Field initializers run after super(application) returns, so in the normal path mApplication
     * is already assigned here.
     */
    public volatile Context baseContext = mApplication.getBaseContext();
    public volatile ClassLoader classLoader = null;
    /**
     * Reflective handle to the base context's package info, looked up once and reused by later
     * loadPlugin calls.
     */
    public Object packageInfo = null;

    public PluginLoader(Application application) {
        super(application);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{application};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // Starts as the base context's own loader; becomes the composite after the first
        // successful load or prepare.
        this.classLoader = this.baseContext.getClassLoader();
    }

    public synchronized boolean loadPlugin(String pluginName) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048577, this, pluginName);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        if (isLoad(pluginName)) {
            return true;
        }
        String apkPath = PluginPathResolver.getPluginPath(pluginName);
        // A missing APK returns false without touching any loader.
        if (!PluginPathResolver.exists(apkPath)) {
            return false;
        }
        ClassLoader classLoader = this.classLoader;
        // An existing composite is installed before the APK is added, so if reflection fails this
        // plugin is not added at all.
        if (classLoader instanceof CompositeClassLoader) {
            CompositeClassLoader compositeLoader = (CompositeClassLoader) classLoader;
            try {
                // Swap the class loader held by the app's LoadedApk so that framework lookups see plugin classes
                if (this.packageInfo == null) {
                    this.packageInfo = PluginPathResolver.getField(this.baseContext, "mPackageInfo");
                }
                // Set on every call because preparePlugin may have created the composite without
                // installing it.
                PluginPathResolver.setField(this.packageInfo, "mClassLoader", compositeLoader);
            } catch (Throwable th) {
                return false;
            }
            compositeLoader.addApk(pluginName, apkPath);
            // Only the calling thread's context loader changes.
            Thread.currentThread().setContextClassLoader(compositeLoader);
        } else {
            // Here the APK is added before installing; on a reflection failure this new composite
            // is dropped and the stored loader stays unchanged, so a later call starts over.
            CompositeClassLoader compositeLoader = new CompositeClassLoader(classLoader);
            compositeLoader.addApk(pluginName, apkPath);
            try {
                if (this.packageInfo == null) {
                    this.packageInfo = PluginPathResolver.getField(this.baseContext, "mPackageInfo");
                }
                PluginPathResolver.setField(this.packageInfo, "mClassLoader", compositeLoader);
            } catch (Throwable th) {
                return false;
            }
            Thread.currentThread().setContextClassLoader(compositeLoader);
            // Stored only after installation succeeded.
            this.classLoader = compositeLoader;
        }
        return true;
    }

    public synchronized boolean preparePlugin(String pluginName) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048578, this, pluginName);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        if (isLoad(pluginName)) {
            return true;
        }
        String apkPath = PluginPathResolver.getPluginPath(pluginName);
        if (!PluginPathResolver.exists(apkPath)) {
            return false;
        }
        ClassLoader classLoader = this.classLoader;
        // No reflection and no context-loader change: the plugin's classes are reachable only
        // through getClassLoader() until loadPlugin installs the composite.
        if (classLoader instanceof CompositeClassLoader) {
            ((CompositeClassLoader) classLoader).addApk(pluginName, apkPath);
        } else {
            CompositeClassLoader compositeLoader = new CompositeClassLoader(classLoader);
            compositeLoader.addApk(pluginName, apkPath);
            this.classLoader = compositeLoader;
        }
        return true;
    }

    public ClassLoader getClassLoader() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (ClassLoader) invokeV.objValue;
            }
        }
        // Either the base context's original loader or the composite wrapping it.
        return this.classLoader;
    }
}
