package com.baidu.wenku.lwreader.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/**
 * 阅读页封面、缩略图的缩放：竖图按屏幕高度、横图按屏幕宽度等比缩放，缩放后不超出屏幕。
 */
public class BitmapUtils {

    public static Bitmap scalePortraitBitmap(Bitmap bitmap, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float scale = metrics.heightPixels / (float) bitmap.getHeight();
        // A tall image that would still be wider than the screen is fitted to the width instead.
        if (bitmap.getWidth() * scale > metrics.widthPixels) {
            scale = metrics.widthPixels / (float) bitmap.getWidth();
        }
        return scale(bitmap, scale);
    }

    public static Bitmap scaleLandscapeBitmap(Bitmap bitmap, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float scale = metrics.widthPixels / (float) bitmap.getWidth();
        if (bitmap.getHeight() * scale > metrics.heightPixels) {
            scale = metrics.heightPixels / (float) bitmap.getHeight();
        }
        return scale(bitmap, scale);
    }

    private static Bitmap scale(Bitmap bitmap, float scale) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
