/*
 * Loads classes from a single plugin APK's dex and serves that APK's assets, as a child of a given
 * parent loader. The constructor stores the paths and builds an AssetManager over the APK by
 * reflection; the dex itself is opened lazily by ensureDexLoaded the first time findClass runs.
 * loadClass tries this loader's cache, then the parent, then the dex, while loadOwnClass skips the
 * parent so a container such as CompositeClassLoader can query only this APK. getResourceAsStream
 * falls back to the APK's assets when the standard lookup finds nothing.
 */
package com.baidu.wenku.officepoimodule.plugin.loader.impl;

import android.content.res.AssetManager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.officepoimodule.plugin.PluginPathResolver;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class ApkDexLoader extends ClassLoader {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public DexFile dexFile;
    /**
     * Set before the first load attempt, so a missing or unreadable dex is never retried: dexFile
     * stays null and every later findClass throws.
     */
    public boolean mInitialized = false;
    public String packageName;
    public String apkPath;
    public String optimizedDir;
    public AssetManager assetManager;

    private AssetManager createAssetManager(String assetPath) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65537, this, assetPath);
            if (invokeL != null) {
                return (AssetManager) invokeL.objValue;
            }
        }
        // A fresh AssetManager gets the APK added through the reflective addAssetPath call so that
        // open() reads that APK's assets; any failure is printed and gives null, which openAsset
        // treats as having no assets.
        try {
            AssetManager assetManager = (AssetManager) AssetManager.class.newInstance();
            Method method = assetManager.getClass().getMethod("addAssetPath", String.class);
            method.invoke(assetManager, assetPath);
            return assetManager;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ApkDexLoader(String packageName, String apkPath, String optimizedDir, ClassLoader parent) {
        super(parent);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{packageName, apkPath, optimizedDir, parent};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.packageName = packageName;
        this.apkPath = apkPath;
        this.optimizedDir = optimizedDir;
        // Built eagerly, unlike the dex, so assets can be opened before any class is loaded.
        this.assetManager = createAssetManager(apkPath);
    }

    public void ensureDexLoaded() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }
        // Locking on this lets concurrent first callers open the dex at most once.
        synchronized (this) {
            if (!this.mInitialized) {
                this.mInitialized = true;
                // A missing path or a directory leaves dexFile null instead of throwing.
                if (new File(this.apkPath).isFile()) {
                    try {
                        // PluginPathResolver derives the optimized output file from the APK path
                        // and directory; an IOException is printed and dexFile stays null.
                        String dexOutputPath = PluginPathResolver.getDexOutputPath(this.apkPath, this.optimizedDir);
                        this.dexFile = DexFile.loadDex(this.apkPath, dexOutputPath, 0);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLZ = interceptable.invokeLZ(1048579, this, name, resolve);
            if (invokeLZ != null) {
                return (Class) invokeLZ.objValue;
            }
        }
        // Parent-first order: a class present in both the parent and this APK resolves to the
        // parent's copy.
        Class findLoadedClass = findLoadedClass(name);
        if (findLoadedClass == null) {
            try {
                // A miss in the parent is swallowed so the dex can be tried next.
                findLoadedClass = getParent().loadClass(name);
            } catch (ClassNotFoundException e) {
            }
            if (findLoadedClass == null) {
                findLoadedClass = findClass(name);
            }
        }
        return findLoadedClass;
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048577, this, name);
            if (invokeL != null) {
                return (Class) invokeL.objValue;
            }
        }
        ensureDexLoaded();
        if (this.dexFile != null) {
            // DexFile takes slash-separated names, so com.example.Foo becomes com/example/Foo;
            // passing this as the defining loader lets findLoadedClass find the class on later
            // calls.
            Class loadClass = this.dexFile.loadClass(name.replace('.', '/'), this);
            if (loadClass != null) {
                return loadClass;
            }
        }
        throw new ClassNotFoundException(name + " in loader " + this);
    }

    public Class<?> loadOwnClass(String name) throws ClassNotFoundException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048580, this, name);
            if (invokeL != null) {
                return (Class) invokeL.objValue;
            }
        }
        // Never consults the parent: it returns only a class already defined by this loader or one
        // found in its own dex, and otherwise findClass throws ClassNotFoundException.
        Class findLoadedClass = findLoadedClass(name);
        return findLoadedClass == null ? findClass(name) : findLoadedClass;
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048578, this, name);
            if (invokeL != null) {
                return (InputStream) invokeL.objValue;
            }
        }
        // The standard lookup goes through the parent; only a null from it leads to the APK's
        // assets, so a name visible to both comes from the parent.
        InputStream resourceAsStream = super.getResourceAsStream(name);
        if (resourceAsStream == null) {
            resourceAsStream = openAsset(name);
        }
        // Logs every lookup, including those whose stream is null.
        LogUtils2.e("==2222==", "getResourceAsStream:\nresName=" + name + "\ninputStream=" + resourceAsStream);
        return resourceAsStream;
    }

    private InputStream openAsset(String name) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65538, this, name);
            if (invokeL != null) {
                return (InputStream) invokeL.objValue;
            }
        }
        AssetManager assetManager = this.assetManager;
        // Null when createAssetManager failed, so assets are then reported as absent.
        if (assetManager == null) {
            return null;
        }
        InputStream inputStream = null;
        try {
            // A failed open, such as a missing asset, is printed and gives null, the same as not
            // found; the caller owns any stream returned and must close it.
            inputStream = assetManager.open(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputStream;
    }
}
