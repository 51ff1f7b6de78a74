package com.baidu.wenku.uniformcomponent.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 图片拼接
 */
public class BitmapUtils {

    /**
     * Puts the picture on top and the footer below it, scaled to the picture's width, with the QR
     * code at the footer's right end, as tall as the footer. A null picture gives null; a null
     * footer or QR code is left out.
     */
    public static Bitmap mergeBitmaps(Bitmap footer, Bitmap qrCode, Bitmap picture) {
        if (picture == null) {
            return null;
        }
        int width = picture.getWidth();
        int footerHeight = footer == null ? 0 : footer.getHeight() * width / footer.getWidth();
        Bitmap result = Bitmap.createBitmap(width, picture.getHeight() + footerHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(picture, 0, 0, null);
        if (footer != null) {
            int top = picture.getHeight();
            canvas.drawBitmap(footer, null, new Rect(0, top, width, top + footerHeight), null);
            if (qrCode != null) {
                int side = Math.min(footerHeight, width);
                canvas.drawBitmap(qrCode, null, new Rect(width - side, top, width, top + side), null);
            }
        }
        return result;
    }
}
