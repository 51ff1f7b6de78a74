/*
 * Runnable that captures every argument of one BannerLoader.loadBanner call, then makes that call
 * unchanged when run. The load can therefore be deferred to whatever executes the Runnable.
 */
package com.baidu.android.pushservice.ach.banner;

import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class BannerLoaderTask implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final BannerCallback callback;
    public final Context context;
    public final BannerInfo info;
    public final BannerLoader loader;
    public final BannerListenerBase listener;
    public final boolean silent;
    public final long startTime;

    /**
     * The arguments are stored in final fields and are not checked, so null values reach
     * loadBanner as given. startTime is kept from creation rather than read when the task runs.
     */
    public BannerLoaderTask(BannerLoader bannerLoader, Context context, BannerInfo bannerInfo, BannerListenerBase bannerListenerBase, long startTime, boolean silent, BannerCallback callback) {
        this.loader = bannerLoader;
        this.context = context;
        this.info = bannerInfo;
        this.listener = bannerListenerBase;
        this.startTime = startTime;
        this.silent = silent;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Arguments are passed in the stored order. A non-null Titan interceptor result
            // replaces the load.
            BannerLoader.loadBanner(this.loader, this.context, this.info, this.listener, this.startTime, this.silent, this.callback);
        }
    }
}
