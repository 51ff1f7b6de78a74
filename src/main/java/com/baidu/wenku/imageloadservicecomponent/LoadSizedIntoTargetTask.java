/*
 * Loads the image at a URL string at a given width and height into a caller-supplied
 * BitmapImageViewTarget. The request is built by this$0.createSizedRequest each time run is
 * called.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class LoadSizedIntoTargetTask implements Runnable {
    public final Context context;
    public final int height;
    public final Drawable placeholder;
    public final BitmapImageViewTarget target;
    public final String url;
    public final int width;
    public final GlideImageLoader this$0;

    public LoadSizedIntoTargetTask(GlideImageLoader this$0, Context context, String url, Drawable placeholder, int width, int height, BitmapImageViewTarget target) {
        this.this$0 = this$0;
        this.context = context;
        this.url = url;
        this.placeholder = placeholder;
        this.width = width;
        this.height = height;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // The sizes go through unchanged, and the target passed in decides how the bitmap is
            // shown.
            this.this$0.createSizedRequest(this.context, this.url, this.placeholder, this.width, this.height).into(this.target);
        } catch (Throwable e) {
            // Any Throwable is printed and swallowed, so a failed load leaves the target without a
            // result and no error is reported.
            e.printStackTrace();
        }
    }
}
