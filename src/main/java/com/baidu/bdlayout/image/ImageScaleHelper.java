/*
 * Picks how an ImageView should scale a bitmap by comparing the screen's height-to-width ratio
 * with the bitmap's.
 */
package com.baidu.bdlayout.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class ImageScaleHelper {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public static ImageView.ScaleType chooseScaleType(Context context, Bitmap srcBitmap) {
        float ratioScreen;
        float ratioImg;
        float ratioDifference;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokcRet = interceptable.invokeLL(65536, null, context, srcBitmap);
            if (invokcRet != null) {
                return (ImageView.ScaleType) invokcRet.objValue;
            }
        }

        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        ratioScreen = ((float) ScreenUtils2.getScreenHeight(context))
                / (float) ScreenUtils2.getScreenWidth(context);
        // For a bitmap of zero width, ratioImg becomes infinite or NaN and the difference becomes
        // NaN, which fails the test below.
        ratioImg = ((float) srcBitmap.getHeight()) / (float) srcBitmap.getWidth();
        ratioDifference = (ratioScreen - ratioImg) / ratioImg;
        // The gap is measured relative to the image ratio. Example: a 1000×2000 screen (ratio 2.0)
        // and a 1000-wide, 1500-tall image (1.5) give 0.33, so FIT_CENTER; an image proportionally
        // taller than the screen gives a negative value and keeps CENTER_CROP.
        if (ratioDifference > 0.05F) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        }
        return scaleType;
    }
}
