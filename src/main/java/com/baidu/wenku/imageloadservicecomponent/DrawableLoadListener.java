/*
 * Glide request listener for drawable requests that relays the outcome to an optional
 * ResultCallback. It calls onError(-1, -1) on failure and onSuccess(0, 0) when the resource is
 * ready. Both methods return false, so Glide still does its normal handling and updates the target
 * itself.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.graphics.drawable.Drawable;

import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Forwards the result of a drawable request to a callback without consuming it.
 */
public class DrawableLoadListener implements RequestListener<Drawable> {
    public final GlideImageLoader loader;
    public final ResultCallback callback;

    public DrawableLoadListener(GlideImageLoader loader, ResultCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        ResultCallback listener = callback;
        if (listener != null) {
            listener.onError(-1, -1);
        }
        // Returning true would stop Glide from calling the target's onLoadFailed. Returning false
        // lets the target still run its own failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        ResultCallback listener = callback;
        if (listener != null) {
            listener.onSuccess(0, 0);
        }
        return false;
    }
}
