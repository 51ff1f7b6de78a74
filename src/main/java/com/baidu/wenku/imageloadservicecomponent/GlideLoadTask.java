/*
 * Starts a Glide bitmap load of a GlideUrl at a fixed decode size. The result goes to
 * ColorBackgroundTarget, which reads this task's color to paint the background. The caller picks
 * the thread, and any Throwable from building or starting the request is printed and swallowed.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;

public class GlideLoadTask implements Runnable {
    public final Context context;
    public final GlideUrl glideUrl;
    public final int height;
    public final GlideImageLoader this$0;
    public final Drawable placeholder;
    public final ImageView view;
    public final int width;
    public final int color;

    public GlideLoadTask(GlideImageLoader glideImageLoader, Drawable drawable, Context context, GlideUrl glideUrl, int width, int height, ImageView imageView,int color) {
        this.this$0 = glideImageLoader;
        this.placeholder = drawable;
        this.context = context;
        this.glideUrl = glideUrl;
        this.width = width;
        this.height = height;
        this.view = imageView;
        this.color = color;
    }

    @Override
    public void run() {
        // The placeholder doubles as the error image. DiskCacheStrategy.ALL caches both source and
        // resized data, override decodes to width x height, and fade_in plays when the bitmap
        // arrives.
        try {
            ((RequestBuilder) Glide.with(this.context).asBitmap().load(this.glideUrl).apply(new RequestOptions().placeholder(this.placeholder).error(this.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL)).override(this.width, this.height)).transition(GenericTransitionOptions.with(R.anim.fade_in)).into(new ColorBackgroundTarget(this, this.view));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
