/*
 * Shows a loaded bitmap in an ImageView. It is the target a LoadUrlIntoViewTask creates, and it
 * keeps that task alongside the view.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapViewTarget extends ScaledBitmapImageViewTarget {
    public final LoadUrlIntoViewTask task;

    public BitmapViewTarget(LoadUrlIntoViewTask task, ImageView view) {
        super(view);
        this.task = task;
    }

    @Override
    public void setResource(Bitmap resource) {
        // A null view or bitmap is skipped, so the view keeps what it shows; the parent's
        // setResource is never called.
        if (this.view != null && resource != null) {
            this.view.setImageBitmap(resource);
        }
    }
}
