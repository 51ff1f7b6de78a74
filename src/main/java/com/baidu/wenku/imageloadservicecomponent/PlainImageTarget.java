/*
 * Glide target created by BitmapLoadRunnable that puts each loaded bitmap straight into its view
 * with no extra processing.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class PlainImageTarget extends ScaledBitmapImageViewTarget {
    public final BitmapLoadRunnable owner;

    public PlainImageTarget(BitmapLoadRunnable bitmapLoadRunnable, ImageView imageView) {
        super(imageView);
        this.owner = bitmapLoadRunnable;
    }

    @Override
    public void setResource(Bitmap bitmap) {
        if (this.view != null && bitmap != null) {
            this.view.setImageBitmap(bitmap);
        }
    }
}
