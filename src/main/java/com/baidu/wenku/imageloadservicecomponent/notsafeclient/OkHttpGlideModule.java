/*
 * Configures the app's Glide instance: it trims the memory caches in the main process and sends
 * URL image loads through an OkHttp-based loader. Glide calls applyOptions while building its
 * singleton and registerComponents after that. Both methods first offer the call to the static
 * Titan hook $ic and skip their body when the hook returns a non-null result.
 */
package com.baidu.wenku.imageloadservicecomponent.notsafeclient;

import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

public final class OkHttpGlideModule extends AppGlideModule {
    // Titan hotfix hook; when set, it may take over the methods of this class.
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public OkHttpGlideModule() {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }

    @Override
    public void applyOptions(Context context, GlideBuilder glideBuilder) {
        Interceptable interceptable = $ic;
        // A non-null result means the hook did the work, so none of the cache setup below runs.
        if (interceptable != null && interceptable.invokeLL(1048576, this, context, glideBuilder) != null) {
            return;
        }
        LogUtils2.d("applyOptions:...");
        try {
            String packageName = context.getPackageName();
            // Only the process whose name equals the package name, which is Android's default
            // process, gets the smaller caches; other processes keep Glide's defaults.
            if (packageName.equals(DeviceInfoUtils.getCurrentProcessName(context))) {
                MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
                int memoryCacheSize = calculator.getMemoryCacheSize();
                int bitmapPoolSize = calculator.getBitmapPoolSize();
                // Both sizes are cut to 80% and the fraction is dropped by the int cast, e.g.
                // 33,554,433 bytes gives 26,843,546.
                int customMemoryCacheSize = (int) (((double) memoryCacheSize) * 0.8d);
                int customBitmapPoolSize = (int) (((double) bitmapPoolSize) * 0.8d);
                LruResourceCache lruResourceCache = new LruResourceCache(customMemoryCacheSize);
                LruBitmapPool lruBitmapPool = new LruBitmapPool(customBitmapPoolSize);
                glideBuilder.setMemoryCache(lruResourceCache);
                glideBuilder.setBitmapPool(lruBitmapPool);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            // If any step above throws, every request defaults to RGB_565 to save bitmap memory,
            // and Glide keeps any cache it had not yet been given.
            glideBuilder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLL(1048577, this, context, glide, registry) != null) {
            return;
        }
        LogUtils2.d("registerComponents:......");
        // replace removes Glide's registered loaders from GlideUrl to InputStream and installs
        // this one, so GlideUrl loads go through the client from TrustAllOkHttpClientFactory.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpModelLoader.OkHttpModelLoaderFactory(new TrustAllOkHttpClientFactory(context).getClient()));
    }
}
