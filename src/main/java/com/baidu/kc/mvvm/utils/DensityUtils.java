package com.baidu.kc.mvvm.utils;

import android.content.res.Resources;

/**
 * dp to pixel conversion with the screen's density.
 */
public class DensityUtils {

    public static int dpToPx(float dp) {
        return (int) (dpToPxF(dp) + 0.5f);
    }

    public static float dpToPxF(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float dpToPxFloat(float dp) {
        return dpToPxF(dp);
    }
}
