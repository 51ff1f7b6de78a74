package com.baidu.bdlayout.layout.entity;

import android.graphics.drawable.GradientDrawable;

/**
 * A gradient fill recorded for a page; it draws itself, so it never shares a paint.
 */
public class WKGradientStruct extends WKMetaStruct {
    public GradientDrawable gradientDrawable;

    public WKGradientStruct(GradientDrawable gradientDrawable) {
        this.gradientDrawable = gradientDrawable;
    }

    public GradientDrawable getGradientDrawable() {
        return gradientDrawable;
    }

    @Override
    public boolean isPaintEqual(WKMetaStruct struct) {
        return false;
    }
}
