/*
 * Draws the bitmap loaded for a CornerBitmapLoadTask into the view and skips the draw if the view
 * or bitmap is null; the task is only stored.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class CornerBitmapTarget extends ScaledBitmapImageViewTarget {
    public final CornerBitmapLoadTask task;

    public CornerBitmapTarget(CornerBitmapLoadTask task, ImageView view) {
        super(view);
        this.task = task;
    }

    @Override
    public void setResource(Bitmap bitmap) {
        if (view != null && bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
