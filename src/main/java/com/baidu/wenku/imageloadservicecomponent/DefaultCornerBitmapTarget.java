/*
 * Draws the bitmap loaded for a DefaultCornerBitmapLoadTask into the view and skips the draw if
 * the view or bitmap is null; the task is only stored.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class DefaultCornerBitmapTarget extends ScaledBitmapImageViewTarget {
    public final DefaultCornerBitmapLoadTask task;

    public DefaultCornerBitmapTarget(DefaultCornerBitmapLoadTask task, ImageView view) {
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
