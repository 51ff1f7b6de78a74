// Stand-in for the maker's wallet SDK (com.baidu.wallet).
package com.baidu.wallet.utils;

import android.graphics.Paint;

public class StringUtil {
    /** Width in pixels of the text drawn at the given text size. */
    public static float getStringWidth(String text, float textSize) {
        if (text == null) {
            return 0f;
        }
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }
}
