/*
 * Runnable that loads a URL as a bitmap with rounded corners, a fixed decode size and a fade-in,
 * calling Glide directly instead of a GlideImageLoader request builder. run() first rewrites the
 * URL with HttpRequestManager.applyUrlMapping. It then builds RequestOptions and hands the bitmap
 * to a DirectBitmapTarget that refers back to this task.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class UrlLoadTask implements Runnable {

    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Context context;
    public GlideImageLoader loader;
    public String url;
    public Drawable placeholder;
    /**
     * Together with height, this is passed to override(), so Glide loads at this fixed pixel size
     * instead of the view's measured size.
     */
    public int width;
    public int height;
    public int radius;
    public ImageView imageView;

    public UrlLoadTask(GlideImageLoader loader, String url, Drawable placeholder, Context context, int radius, int width, int height, ImageView imageView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] args = new Object[8];
            initContext.initArgs = args;
            args[0] = loader;
            args[1] = url;
            args[2] = placeholder;
            args[3] = context;
            args[4] = radius;
            args[5] = width;
            args[6] = height;
            args[7] = imageView;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.loader = loader;
        this.url = url;
        this.placeholder = placeholder;
        this.context = context;
        this.radius = radius;
        this.width = width;
        this.height = height;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }
        try {
            String mappingUrl = HttpRequestManager.getInstance().applyUrlMapping(url);
            // The placeholder also serves as the error image, so a failed load leaves it showing.
            // DiskCacheStrategy.ALL stores both the downloaded data and the transformed result.
            RequestOptions requestOptions = new RequestOptions().placeholder(placeholder).error(placeholder)
                    .transform(new RoundCornerTransformation(context, radius))
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            // asBitmap() makes the request produce a Bitmap, the type that
            // RoundCornerTransformation transforms. Glide.with throws on a destroyed Activity
            // context, and the catch below absorbs that and any other failure.
            Glide.with(context).asBitmap().load(mappingUrl)
                    .apply(requestOptions)
                    .transition(GenericTransitionOptions.with(R.anim.fade_in))
                    .override(width, height)
                    .into(new DirectBitmapTarget(this, imageView));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
