/*
 * Runnable that loads the url with a placeholder through a request transformed by a
 * RoundCornerTransformation built from the radius argument. It hands the result to a
 * CornerBitmapTarget that only draws it in the view. There is no callback, so the caller is not
 * told about success or failure.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Loads a bitmap transformed with the given value into an image view.
 */
public class CornerBitmapLoadTask implements Runnable {
    public final GlideImageLoader loader;
    public final Context context;
    public final String url;
    public final Drawable placeholder;
    public final int radius;
    public final ImageView imageView;

    public CornerBitmapLoadTask(GlideImageLoader loader, Context context, String url, Drawable placeholder, int radius,
                                ImageView imageView) {
        this.loader = loader;
        this.context = context;
        this.url = url;
        this.placeholder = placeholder;
        this.radius = radius;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        try {
            // Errors thrown while building or starting the request are printed and dropped.
            loader.createTransformedRequest(context, url, placeholder, new RoundCornerTransformation(context, radius))
                    .into(new CornerBitmapTarget(this, imageView));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
