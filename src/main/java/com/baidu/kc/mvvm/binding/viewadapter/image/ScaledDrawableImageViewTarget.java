/*
 * Drawable target that routes every loaded drawable through setScaledDrawable, shrinking a
 * bitmap-backed drawable over 100 MiB before handing it to Glide's view target.
 */
package com.baidu.kc.mvvm.binding.viewadapter.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class ScaledDrawableImageViewTarget extends DrawableImageViewTarget {
    public ImageView imageView;

    public ScaledDrawableImageViewTarget(ImageView view) {
        super(view);
        imageView = view;
    }

    public void setScaledDrawable(Drawable drawable, Transition<? super Drawable> transition) {
        if (imageView != null) {
            Drawable resource = drawable;
            Bitmap bitmap = null;
            try {
                // A null or non-bitmap drawable makes this throw; the exception is printed and the
                // drawable is shown unscaled.
                bitmap = ((BitmapDrawable) resource).getBitmap();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                // Same 100 MiB rule as ScaledBitmapImageViewTarget: each side is divided by len,
                // e.g. 300 MiB gives len 3 and a third of each side.
                float len = bitmap.getByteCount() / (float) (1024 * 1024 * 100);
                if (len > 1) {
                    Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / len), (int) (bitmap.getHeight() / len), true);
                    drawable = new BitmapDrawable(imageView.getResources(), newBitmap);
                }
            }
        }
        // Runs even when imageView is null, showing the drawable as given.
        super.onResourceReady(drawable, transition);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // Every resource goes through setScaledDrawable.
        setScaledDrawable(resource, transition);
    }
}
