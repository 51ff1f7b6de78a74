/*
 * Shows a loaded bitmap in an ImageView while holding a GlideImageLoader reference alongside the
 * view.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ViewBitmapTarget extends ScaledBitmapImageViewTarget {
    public final GlideImageLoader loader;

    public ViewBitmapTarget(GlideImageLoader loader, ImageView view) {
        super(view);
        this.loader = loader;
    }

    @Override
    public void setResource(Bitmap resource) {
        // Skips a null view or bitmap, so the view keeps its current image; the parent's
        // setResource is not called.
        if (this.view != null && resource != null) {
            this.view.setImageBitmap(resource);
        }
    }
}
