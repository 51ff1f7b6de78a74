/*
 * Runnable that loads the url with a placeholder through a RoundCornerTransformation fixed at 3,
 * where the radius tasks take the value as an argument. The result is drawn through a
 * DefaultCornerBitmapTarget, and nothing reports success or failure to the caller.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Loads a bitmap transformed with a fixed value of 3 into an image view.
 */
public class DefaultCornerBitmapLoadTask implements Runnable {
    public final GlideImageLoader loader;
    public final Context context;
    public final String url;
    public final Drawable placeholder;
    public final ImageView imageView;

    public DefaultCornerBitmapLoadTask(GlideImageLoader loader, Context context, String url, Drawable placeholder,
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
            // Any throwable from building or starting the request is printed and not rethrown.
            loader.createTransformedRequest(context, url, placeholder, new RoundCornerTransformation(context, 3))
                    .into(new DefaultCornerBitmapTarget(this, imageView));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
