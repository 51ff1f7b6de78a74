/*
 * Glide target used by GlideLoadRunnable that logs each delivered bitmap and shows it in the view.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class LoggingImageTarget extends ScaledBitmapImageViewTarget {
    public final GlideLoadRunnable owner;

    public LoggingImageTarget(GlideLoadRunnable glideLoadRunnable, ImageView imageView) {
        super(imageView);
        this.owner = glideLoadRunnable;
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        // Only the inherited failure handling runs, and failures are not logged.
        super.onLoadFailed(drawable);
    }

    @Override
    public void setResource(Bitmap bitmap) {
        LogUtils2.d("setResource:....");
        // A null view or bitmap skips the update and keeps whatever image was there.
        if (this.view != null && bitmap != null) {
            this.view.setImageBitmap(bitmap);
        }
    }
}
