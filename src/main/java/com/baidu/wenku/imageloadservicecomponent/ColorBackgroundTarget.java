/*
 * Glide target for GlideLoadTask that places the loaded bitmap on a solid background in the task's
 * color before showing it.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

public class ColorBackgroundTarget extends ScaledBitmapImageViewTarget {
    public final GlideLoadTask owner;

    public ColorBackgroundTarget(GlideLoadTask glideLoadTask, ImageView imageView) {
        super(imageView);
        this.owner = glideLoadTask;
    }

    @Override
    public void setResource(Bitmap bitmap) {
        if (this.view != null && bitmap != null) {
            Paint paint = new Paint();
            paint.setColor(this.owner.color);
            // RGB_565 has no alpha, so the rectangle fills every pixel and transparent parts of
            // the source show the color.
            Bitmap filledBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(filledBitmap);
            canvas.drawRect(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight(), paint);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            this.view.setImageBitmap(filledBitmap);
        }
    }
}
