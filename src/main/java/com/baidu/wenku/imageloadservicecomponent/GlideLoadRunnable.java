/*
 * Holds what is needed to start one image load later. The loader's createRequest builds the
 * request with the placeholder, and a LoggingImageTarget bound to the view receives the result.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class GlideLoadRunnable implements Runnable {
    public final Context context;
    public final GlideImageLoader this$0;
    public final Drawable placeholder;
    public final String url;
    public final ImageView view;
    public GlideLoadRunnable(GlideImageLoader glideImageLoader, Context context, String url, Drawable drawable, ImageView imageView) {
        this.this$0 = glideImageLoader;
        this.context = context;
        this.url = url;
        this.placeholder = drawable;
        this.view = imageView;
    }

    /**
     * Throwables are printed and dropped, so load errors never reach the caller.
     */
    @Override
    public void run() {
        try {
            // The target writes the bitmap into the view only when both are non-null and otherwise
            // leaves the old image in place.
            this.this$0.createRequest(this.context, this.url, this.placeholder).into(new LoggingImageTarget(this, this.view));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
