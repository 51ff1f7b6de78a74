/*
 * Loads a URL into a caller-supplied BitmapImageViewTarget, using the request this$0.createRequest
 * builds from the context, URL and placeholder.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class LoadUrlIntoTargetTask implements Runnable {
    public final Context context;
    public final Drawable placeholder;
    public final BitmapImageViewTarget target;
    public final String url;
    public final GlideImageLoader this$0;

    public LoadUrlIntoTargetTask(GlideImageLoader this$0, Context context, String url, Drawable placeholder, BitmapImageViewTarget target) {
        this.this$0 = this$0;
        this.context = context;
        this.url = url;
        this.placeholder = placeholder;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // Unlike LoadUrlIntoViewTask, no target is made here; the caller's target gets the
            // result and owns how it is displayed.
            this.this$0.createRequest(this.context, this.url, this.placeholder).into(this.target);
        } catch (Throwable e) {
            // Errors are printed and swallowed; the caller is not told.
            e.printStackTrace();
        }
    }
}
