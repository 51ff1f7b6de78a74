package com.baidu.wenku.newscanmodule.image;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class TextSizeCalculator {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public static float calculateFontSize(int direction, String text, int width, int height) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeCommon = interceptable.invokeCommon(65536, null, new Object[]{Integer.valueOf(direction), text, Integer.valueOf(width), Integer.valueOf(height)})) != null) {
            return invokeCommon.floatValue;
        }
        // Directions 0 and 2 divide the width by the character count; others use the height.
        // The result is capped at the other dimension / 1.3, and empty text returns the cap.
        if (direction == 0 || direction == 2) {
            if (!TextUtils.isEmpty(text)) {
                // Integer division happens before the float conversion. For example, width=305 with
                // 10 characters gives 30; with height=52 the cap is 40, so the result is 30.
                float length = width / text.length();
                float f = (float) (height / 1.3d);
                return length > f ? f : length;
            }
            return (float) (height / 1.3d);
        } else if (!TextUtils.isEmpty(text)) {
            float length2 = height / text.length();
            float f2 = (float) (width / 1.3d);
            return length2 > f2 ? f2 : length2;
        } else {
            return (float) (width / 1.3d);
        }
    }
}
