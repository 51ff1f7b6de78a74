/*
 * Glide target tied to a GlideImageLoader that shows each loaded bitmap in its view. A null view
 * or bitmap leaves the view unchanged.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageTarget extends ScaledBitmapImageViewTarget {

    public final GlideImageLoader this$0;

    public ImageTarget(GlideImageLoader glideImageLoader, ImageView imageView) {
        super(imageView);
        this.this$0 = glideImageLoader;
    }

    @Override
    public void setResource(Bitmap bitmap) {
        if (this.view != null && bitmap != null) {
            this.view.setImageBitmap(bitmap);
        }
    }
}
