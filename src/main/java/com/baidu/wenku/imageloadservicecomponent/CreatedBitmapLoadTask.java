/*
 * Runnable that builds a plain request with no transformation for the url with a placeholder, and
 * sends it into a CreatedBitmapTarget that only draws the bitmap. There is no callback, so the
 * caller never learns the outcome.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class CreatedBitmapLoadTask implements Runnable {
    public final GlideImageLoader loader;
    public final Context context;
    public final String url;
    public final Drawable placeholder;
    public final ImageView imageView;

    public CreatedBitmapLoadTask(GlideImageLoader loader, Context context, String url, Drawable placeholder,
                                 ImageView imageView) {
        this.loader = loader;
        this.context = context;
        this.url = url;
        this.placeholder = placeholder;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        try {
            // Throwables from creating or starting the request are printed and swallowed.
            loader.createRequest(context, url, placeholder).into(new CreatedBitmapTarget(this, imageView));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
