/*
 * Shows a bitmap decoded from a file in an ImageView. It is the target LoadFileIntoViewTask
 * creates for its view.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class FileBitmapViewTarget extends ScaledBitmapImageViewTarget {
    public final LoadFileIntoViewTask task;

    public FileBitmapViewTarget(LoadFileIntoViewTask task, ImageView view) {
        super(view);
        this.task = task;
    }

    @Override
    public void setResource(Bitmap resource) {
        // Sets the bitmap directly without calling the parent's setResource; a null view or bitmap
        // leaves the view unchanged.
        if (this.view != null && resource != null) {
            this.view.setImageBitmap(resource);
        }
    }
}
