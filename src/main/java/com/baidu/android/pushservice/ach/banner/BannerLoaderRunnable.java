/*
 * Runnable that calls BannerLoader.prepare on the loader it was built with, so preparation can be
 * handed to anything that runs a Runnable.
 */
package com.baidu.android.pushservice.ach.banner;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class BannerLoaderRunnable implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final BannerLoader loader;

    public BannerLoaderRunnable(BannerLoader bannerLoader) {
        this.loader = bannerLoader;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Interceptable interceptable = $ic;
        // A non-null interceptor result skips prepare entirely.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            BannerLoader.prepare(this.loader);
        }
    }
}
