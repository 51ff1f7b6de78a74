/*
 * Runnable that starts a plain Glide request for a URL into a BitmapImageViewTarget supplied by
 * the caller. The constructor stores its arguments. run() asks GlideImageLoader.createRequest for
 * a request with the placeholder and passes the target unchanged. Unlike the other tasks, it adds
 * no transformation and builds no target of its own.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class TargetLoadTask implements Runnable {

    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Context context;
    public GlideImageLoader loader;

    public String url;
    public Drawable placeholder;

    /**
     * Supplied by the caller and only passed to into(), so the caller decides how the bitmap is
     * shown.
     */
    public BitmapImageViewTarget target;

    public TargetLoadTask(GlideImageLoader loader, Context context, String url,
                          Drawable placeholder, BitmapImageViewTarget target) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] args = new Object[5];
            initContext.initArgs = args;
            args[0] = loader;
            args[1] = context;
            args[2] = url;
            args[3] = placeholder;
            args[4] = target;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            // When the interceptor takes over the constructor body, the fields below are never
            // assigned.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.loader = loader;
        this.context = context;
        this.url = url;
        this.placeholder = placeholder;
        this.target = target;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }
        // Exceptions are printed and swallowed, so a failed start does not propagate out of run().
        try {
            loader.createRequest(context, url, placeholder)
                    .into(target);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
