/*
 * Runnable that builds an image request for the url with a placeholder and sends it into a
 * BitmapLoadCallbackTarget, which draws the bitmap and reports the outcome. The target holds a
 * reference back to this task and reads the callback field through it, so this task's fields are
 * what it sees when the load ends.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.wenku.uniformservicecomponent.ResultCallback;

/**
 * Loads a bitmap into an image view and reports success or failure to a callback.
 */
public class BitmapLoadCallbackTask implements Runnable {
    public final GlideImageLoader loader;
    public final Context context;
    public final String url;
    public final Drawable placeholder;
    public final ImageView imageView;
    public final ResultCallback callback;

    public BitmapLoadCallbackTask(GlideImageLoader loader, Context context, String url, Drawable placeholder,
                                  ImageView imageView, ResultCallback callback) {
        this.loader = loader;
        this.context = context;
        this.url = url;
        this.placeholder = placeholder;
        this.imageView = imageView;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Any throwable from building or starting the request is printed and swallowed, so the
            // callback hears nothing about errors raised here.
            loader.createRequest(context, url, placeholder).into(new BitmapLoadCallbackTarget(this, imageView));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
