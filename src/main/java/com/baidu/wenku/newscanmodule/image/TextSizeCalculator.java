package com.baidu.wenku.newscanmodule.image;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class TextSizeCalculator {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public static float calculateFontSize(int i, String str, int i2, int i3) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeCommon = interceptable.invokeCommon(65536, null, new Object[]{Integer.valueOf(i), str, Integer.valueOf(i2), Integer.valueOf(i3)})) != null) {
            return invokeCommon.floatValue;
        }
        // Modes 0 and 2 divide the width i2 by the character count; other modes use the height i3.
        // The result is capped at the other dimension / 1.3, and empty text returns the cap.
        if (i == 0 || i == 2) {
            if (!TextUtils.isEmpty(str)) {
                // Integer division happens before the float conversion. For example, i2=305 with
                // 10 characters gives 30; with i3=52 the cap is 40, so the result is 30.
                float length = i2 / str.length();
                float f = (float) (i3 / 1.3d);
                return length > f ? f : length;
            }
            return (float) (i3 / 1.3d);
        } else if (!TextUtils.isEmpty(str)) {
            float length2 = i3 / str.length();
            float f2 = (float) (i2 / 1.3d);
            return length2 > f2 ? f2 : length2;
        } else {
            return (float) (i2 / 1.3d);
        }
    }
}
