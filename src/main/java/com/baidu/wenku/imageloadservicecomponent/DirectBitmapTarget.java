package com.baidu.wenku.imageloadservicecomponent;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;

/**
 * Puts the loaded bitmap straight into the view, skipping the target's own handling.
 */
public class DirectBitmapTarget extends ScaledBitmapImageViewTarget {
    public final UrlLoadTask task;

    public DirectBitmapTarget(UrlLoadTask task, ImageView view) {
        super(view);
        this.task = task;
    }

    /**
     * This skips setResource, so nothing the base class does there runs. The transition argument
     * is never used.
     */
    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        if (view != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
