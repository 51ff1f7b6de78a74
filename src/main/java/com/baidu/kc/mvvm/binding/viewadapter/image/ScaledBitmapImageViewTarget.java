/*
 * Bitmap target that shrinks any bitmap over 100 MiB before showing it.
 */
package com.baidu.kc.mvvm.binding.viewadapter.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class ScaledBitmapImageViewTarget extends BitmapImageViewTarget {

    public ScaledBitmapImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // len is the size in units of 100 MiB; at 200 MiB len is 2, so each side is halved and the
        // bitmap drops to about 50 MiB.
        float len = resource.getByteCount() / (float) (1024 * 1024 * 100);
        if (len > 1) {
            Bitmap bitmap = Bitmap.createScaledBitmap(resource, (int) (resource.getWidth() / len), (int) (resource.getHeight() / len), true);
            super.onResourceReady(bitmap, transition);
        } else {
            super.onResourceReady(resource, transition);
        }
    }
}
