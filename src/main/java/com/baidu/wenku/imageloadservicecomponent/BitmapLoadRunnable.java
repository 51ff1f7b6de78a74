/*
 * Captures a loader, context, url, placeholder and target view so an image load can start later,
 * on whichever thread runs it. GlideLoadRunnable has the same shape and differs only in the target
 * class it uses.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Starts the request from createRequest for this url and delivers the result into a
 * PlainImageTarget on the view.
 */
public class BitmapLoadRunnable implements Runnable {
    public final Context context;
    public final Drawable placeholder;
    public final GlideImageLoader this$0;
    public final String url;
    public final ImageView view;

    public BitmapLoadRunnable(GlideImageLoader glideImageLoader, Context context, String url, Drawable drawable, ImageView imageView) {
        this.this$0 = glideImageLoader;
        this.context = context;
        this.url = url;
        this.placeholder = drawable;
        this.view = imageView;
    }

    @Override
    public void run() {
        try {
            // Any Throwable from building or starting the request is printed and dropped, so run
            // never throws.
            this.this$0.createRequest(this.context, this.url, this.placeholder).into(new PlainImageTarget(this, this.view));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
