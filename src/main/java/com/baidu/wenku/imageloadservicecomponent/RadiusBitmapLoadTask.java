/*
 * Runnable that loads the url with a placeholder through a RoundCornerTransformation built from
 * the radius argument, and hands the bitmap to a RadiusBitmapTarget that only draws it. No result
 * is reported back to the caller.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class RadiusBitmapLoadTask implements Runnable {
    public final GlideImageLoader loader;
    public final Context context;
    public final String url;
    public final Drawable placeholder;
    public final int radius;
    public final ImageView imageView;

    public RadiusBitmapLoadTask(GlideImageLoader loader, Context context, String url, Drawable placeholder, int radius,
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
            // A throwable from building or starting the request is printed and swallowed, so run
            // never throws.
            loader.createTransformedRequest(context, url, placeholder, new RoundCornerTransformation(context, radius))
                    .into(new RadiusBitmapTarget(this, imageView));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
