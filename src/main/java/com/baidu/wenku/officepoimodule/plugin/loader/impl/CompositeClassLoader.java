/*
 * Chains plugin APK loaders behind a single parent: loadClass tries the parent first and then each
 * ApkDexLoader in the order its APK was added, returning the first class found. addApk appends a
 * new ApkDexLoader that shares this loader's parent. The loader array starts null and, on each
 * add, is replaced by a copy one slot longer.
 */
package com.baidu.wenku.officepoimodule.plugin.loader.impl;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.officepoimodule.plugin.PluginPathResolver;

public class CompositeClassLoader extends ClassLoader {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Null until the first addApk; entry order is lookup order.
     */
    public ApkDexLoader[] dexLoaders = null;

    public CompositeClassLoader(ClassLoader classLoader) {
        super(classLoader);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{classLoader};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    /**
     * Each call copies into an array one slot longer, e.g. a second add copies the one existing
     * loader into a length-2 array and puts the new one at index 1. Adding the same package twice
     * makes two loaders, and the earlier one answers lookups first.
     */
    public void addApk(String packageName, String apkPath) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, packageName, apkPath) == null) {
            if (this.dexLoaders == null) {
                this.dexLoaders = new ApkDexLoader[1];
            } else {
                ApkDexLoader[] grown = new ApkDexLoader[this.dexLoaders.length + 1];
                System.arraycopy(this.dexLoaders, 0, grown, 0, this.dexLoaders.length);
                this.dexLoaders = grown;
            }
            // The APK loader's parent is this loader's parent, so classes inside one APK resolve
            // references through that parent and their own dex, never through sibling APKs.
            this.dexLoaders[this.dexLoaders.length - 1] = new ApkDexLoader(packageName, apkPath, PluginPathResolver.getDexOutputDir(), getParent());
        }
    }

    @Override
    public Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLZ = interceptable.invokeLZ(1048578, this, className, resolve);
            if (invokeLZ != null) {
                return (Class) invokeLZ.objValue;
            }
        }
        Class<?> cls = null;
        try {
            // Host classes shadow same-named plugin classes; a parent miss is swallowed so the
            // APKs are tried.
            cls = getParent().loadClass(className);
        } catch (ClassNotFoundException e) {
        }
        if (cls != null) {
            return cls;
        }
        if (this.dexLoaders != null) {
            for (ApkDexLoader dexLoader : this.dexLoaders) {
                if (dexLoader != null) {
                    try {
                        // loadOwnClass avoids asking the parent again for every APK after it has
                        // already missed above.
                        cls = dexLoader.loadOwnClass(className);
                    } catch (ClassNotFoundException e2) {
                    }
                    if (cls != null) {
                        return cls;
                    }
                }
            }
        }
        // Also reached when no APK has been added yet.
        throw new ClassNotFoundException(className + " in loader " + this);
    }

    public ApkDexLoader[] getDexLoaders() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (ApkDexLoader[]) invokeV.objValue;
            }
        }
        // Returns the internal array itself, or null before any addApk.
        return this.dexLoaders;
    }
}
