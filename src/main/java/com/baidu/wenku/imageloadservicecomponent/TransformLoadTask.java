/*
 * Runnable that loads a URL into an ImageView with a circular border drawn by
 * CircleBorderTransformation. The constructor stores the request settings. run() builds the
 * request through GlideImageLoader.createTransformedRequest and passes it to a
 * TransformImageTarget that refers back to this task. A new transformation and a new target are
 * created on every run.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class TransformLoadTask implements Runnable {

    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Context context;
    public GlideImageLoader loader;

    public String url;
    public Drawable placeholder;

    /**
     * Width and color are passed straight to CircleBorderTransformation together with the context.
     */
    public float borderWidth;
    public int borderColor;

    public ImageView imageView;

    public TransformLoadTask(GlideImageLoader loader, Context context, String url,
                             Drawable placeholder, float borderWidth, int borderColor, ImageView imageView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] args = new Object[7];
            initContext.initArgs = args;
            args[0] = loader;
            args[1] = context;
            args[2] = url;
            args[3] = placeholder;
            args[4] = borderWidth;
            args[5] = borderColor;
            args[6] = imageView;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                // Flag bit 1 means the interceptor executed the constructor. Returning here leaves
                // every field unset.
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
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        // A non-null result from the interceptor replaces the whole load.
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }
        // Any Throwable, errors included, is printed and swallowed, so the caller of run() never
        // sees a failure.
        try {
            loader.createTransformedRequest(context, url, placeholder, new CircleBorderTransformation(context, borderWidth, borderColor))
                    .into(new TransformImageTarget(this, imageView));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
