/*
 * Runnable that loads an image file into an ImageView through GlideImageLoader, with rounded
 * corners. The constructor only stores its arguments. run() builds the request with
 * createTransformedFileRequest and a new RoundCornerTransformation, then hands it to a
 * FileImageTarget that points back at this task.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.File;

public class FileLoadTask implements Runnable {

    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Drawable placeholder;
    public Context context;
    public File file;
    /**
     * Passed unchanged to RoundCornerTransformation, which converts it with DeviceInfoUtils.dp2px
     * before drawing.
     */
    public int radius;
    public GlideImageLoader loader;
    public ImageView imageView;

    public FileLoadTask(GlideImageLoader loader, Context context, File file, Drawable placeholder, int radius, ImageView imageView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] args = new Object[6];
            initContext.initArgs = args;
            args[0] = loader;
            args[1] = context;
            args[2] = file;
            args[3] = placeholder;
            args[4] = radius;
            args[5] = imageView;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            // Flag bit 1 means the interceptor executes the constructor body itself. Returning
            // here skips the assignments below, so every field stays null or zero.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.loader = loader;
        this.context = context;
        this.file = file;
        this.placeholder = placeholder;
        this.imageView = imageView;
        this.radius = radius;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }
        // Any Throwable from building or starting the request is printed and swallowed, so nothing
        // propagates out of run().
        try {
            // Each run constructs a new transformation, so RoundCornerTransformation's static
            // radius is overwritten with this task's value.
            loader.createTransformedFileRequest(context, file, placeholder, new RoundCornerTransformation(context, radius))
                    .into(new FileImageTarget(this, imageView));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
