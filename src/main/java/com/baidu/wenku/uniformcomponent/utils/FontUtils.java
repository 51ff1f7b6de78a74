/*
 * Loads a bundled font file from the app's assets as a Typeface, returning null when no Context is
 * supplied.
 */
package com.baidu.wenku.uniformcomponent.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {

    public static Typeface getCustomTypeface(Context context) {
        if (context == null) {
            return null;
        }
        return Typeface.createFromAsset(context.getAssets(), "fonts/WenYue-XinQingNianTi-W8-J.otf");
    }
}
