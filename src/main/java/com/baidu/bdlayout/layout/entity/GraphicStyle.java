package com.baidu.bdlayout.layout.entity;

import android.content.Context;

/**
 * Drawing sizes that follow the device's text size, for dash patterns of lines and borders that
 * the layout engine draws.
 */
public class GraphicStyle {

    /**
     * Pixels per sp: the screen density times the user's font size setting. Without a context
     * the scale is 1.
     */
    public static float getFontSizeScale(Context context) {
        if (context == null) {
            return 1.0f;
        }
        return context.getResources().getDisplayMetrics().scaledDensity;
    }
}
