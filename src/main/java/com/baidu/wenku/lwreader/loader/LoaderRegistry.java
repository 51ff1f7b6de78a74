/*
 * Holds process-wide reader loading state in static fields: the current book loader, the current
 * reader delegate, and flags for ready, pending, cancelled, paused and doc-info progress. The
 * loader, the delegate and the ready flag are read and written under the class lock through the
 * accessors. The other flags are volatile fields that callers set directly. release resets
 * everything to null or false, so the next book starts from an empty state.
 */
package com.baidu.wenku.lwreader.loader;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.lwreader.reader.LwReaderBaseDelegate;

public class LoaderRegistry {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Replaced through setLoader and read through getLoader under the class lock, and set to null
     * by release.
     */
    public static volatile BaseBookLoader currentLoader;
    public static volatile LwReaderBaseDelegate currentListener;
    /**
     * Not volatile. setReady and isReady both take the class lock, and that lock is what makes a
     * write visible to readers on other threads.
     */
    public static boolean isReady;
    public static volatile boolean pending;
    public static volatile boolean cancelled;
    public static volatile boolean paused;
    // Set by BookLoader when the doc info response arrives and when it has been parsed.
    public static volatile boolean docInfoReceived;
    public static volatile boolean docInfoParsed;

    static {
        // When a class-init interceptor is registered and returns a result, its interceptor
        // becomes this class's $ic. Result flag bit 1 triggers the post-init call.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-1713106351, "Lcom/baidu/wenku/lwreader/b/e;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-1713106351, "Lcom/baidu/wenku/lwreader/b/e;");
                }
            }
        }
    }

    public static void setLoader(BaseBookLoader loader) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(65538, null, loader) != null) {
            return;
        }
        // Locking on the class object matches the getters, so a set on one thread is seen by a
        // later get on another.
        synchronized (LoaderRegistry.class) {
            currentLoader = loader;
        }
    }

    public static void setListener(LwReaderBaseDelegate lwReaderBaseDelegate) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(65539, null, lwReaderBaseDelegate) != null) {
            return;
        }
        synchronized (LoaderRegistry.class) {
            currentListener = lwReaderBaseDelegate;
        }
    }

    public static BaseBookLoader getLoader() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65540, null);
            if (result != null) {
                return (BaseBookLoader) result.objValue;
            }
        }
        // Returns null until setLoader is called, and again after release.
        synchronized (LoaderRegistry.class) {
            return currentLoader;
        }
    }

    public static LwReaderBaseDelegate getListener() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65541, null);
            if (result != null) {
                return (LwReaderBaseDelegate) result.objValue;
            }
        }
        synchronized (LoaderRegistry.class) {
            return currentListener;
        }
    }

    public static void setReady(boolean b) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeZ(65542, null, b) != null) {
            return;
        }
        synchronized (LoaderRegistry.class) {
            isReady = b;
        }
    }

    public static boolean isReady() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65537, null);
            if (result != null) {
                return result.booleanValue;
            }
        }
        synchronized (LoaderRegistry.class) {
            return isReady;
        }
    }

    /**
     * After release, getLoader and getListener return null and every flag reads false until it is
     * set again.
     */
    public static void release() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(65543, null) != null) {
            return;
        }
        currentLoader = null;
        currentListener = null;
        synchronized (LoaderRegistry.class) {
            isReady = false;
        }
        pending = false;
        cancelled = false;
        paused = false;
        docInfoReceived = false;
        docInfoParsed = false;
    }
}
