package com.baidu.wenku.course.detail.fragment;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A BitmapDrawable that paints whatever drawable is set. Until one is set, draw paints nothing.
 */
public class DelegateDrawable extends BitmapDrawable {

    private Drawable drawable;

    // Draws the wrapped drawable, if one is set, instead of a bitmap.
    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
