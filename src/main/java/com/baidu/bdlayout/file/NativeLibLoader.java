/*
 * Loads a native shared library for the app, first from an absolute .so path under the app's data
 * directory and then, if that fails, through the system library search by name. Each pair of
 * attempts is retried up to three times. A single lazily created instance keeps the last Context
 * passed in, and getLibraryPath reads that Context, so loadNativeLibrary must store it before any
 * path is built.
 */
package com.baidu.bdlayout.file;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class NativeLibLoader {

    public Context mContext;

    public static NativeLibLoader instance = null;

    public NativeLibLoader() {
        mContext = null;
    }

    /**
     * Creates the shared instance on first call, checking again inside the class lock so
     * concurrent first callers get one object.
     */
    public static NativeLibLoader getInstance() {
        if (instance == null) {
            synchronized (NativeLibLoader.class) {
                if (instance == null) {
                    instance = new NativeLibLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 加载native so库
     */
    public boolean loadNativeLibrary(Context context, String libName) {
        // Locking on the instance serializes loads, so mContext cannot be replaced by another
        // caller while a path is being built from it.
        synchronized (this) {
            if (context == null || context.getApplicationInfo() == null || TextUtils.isEmpty(libName)) {
                return false;
            }

            // Must be stored before the loop because getLibraryPath dereferences mContext.
            mContext = context;

            final int retryTimes = 3;
            // Each attempt runs both the path load and the system fallback; a true from either
            // stops the loop, and three failed attempts return false.
            for (int i = 0; i < retryTimes; i++) {
                boolean hasLoad = tryLoadLibrary(libName);
                if (hasLoad) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 先从自定义目录加载so库，失败再从系统路径加载
     */
    private boolean tryLoadLibrary(String libName) {
        boolean hasLoad = false;
        String libPath = getLibraryPath(libName);
        hasLoad = loadLibraryFromPath(libPath);
        if (!hasLoad) {
            // Any Throwable, including UnsatisfiedLinkError, counts as a failed attempt instead of
            // propagating.
            try {
                System.loadLibrary(libName);
                hasLoad = true;
            } catch (Throwable t) {
                hasLoad = false;
            }
        }
        return hasLoad;
    }

    /**
     * 从自定义路径加载so库
     */
    private boolean loadLibraryFromPath(final String path) {
        boolean hasLoad = false;
        // A missing file skips System.load entirely; load errors are swallowed and reported as
        // false.
        if (new File(path).exists()) {
            try {
                System.load(path);
                hasLoad = true;
            } catch (Throwable e) {

            }
        }
        return hasLoad;
    }

    /**
     * 获取so库路径
     */
    private String getLibraryPath(String libName) {
        // Example: dataDir "/data/data/app" and libName "foo" give "/data/data/app/lib/libfoo.so".
        String libPathDir = mContext.getApplicationInfo().dataDir + File.separator + "lib" + File.separator;
        String mLibraryPath = libPathDir + "lib" + libName + ".so";
        return mLibraryPath;
    }
}
