/*
 * Maps font names to Typeface objects and computes the line height of the default font.
 * getTypeface returns Typeface.DEFAULT on every path, whether the name is empty, "DEFAULT", any
 * other name, or an exception is thrown. getLineHeightDip measures the line at a pixel text size
 * and hands it to ScreenUtils2 for conversion.
 */
package com.baidu.bdlayout.font;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.baidu.bdlayout.file.ScreenUtils2;

import java.util.Locale;

public class TypefaceUtils {
    public TypefaceUtils() {
    }

    public static Typeface getTypeface(String fontName) {
        try {
            if(TextUtils.isEmpty(fontName) || fontName.equals("DEFAULT")) {
                return Typeface.DEFAULT;
            } else {
                fontName.toUpperCase(Locale.getDefault());
                return Typeface.DEFAULT;
            }
        } catch (Exception e) {
            return Typeface.DEFAULT;
        }
    }

    public static int getLineHeightDip(Context c, int fontSize) {
        Paint p = new Paint();
        // fontSize is used directly as the Paint text size, in pixels.
        p.setTextSize((float)fontSize);
        p.setTypeface(Typeface.DEFAULT);
        android.graphics.Paint.FontMetrics fm = p.getFontMetrics();
        // top is negative, so bottom - top is the full line extent. For example, 2.9 - (-11.2) =
        // 14.1, which ceil rounds up to 15 px before conversion.
        return ScreenUtils2.px2dipForInt(c, (int)Math.ceil((double)(fm.bottom - fm.top)));
    }
}
