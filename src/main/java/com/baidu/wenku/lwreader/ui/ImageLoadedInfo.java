package com.baidu.wenku.lwreader.ui;

import android.graphics.Bitmap;

/**
 * 图片加载完成时的结果
 */
public class ImageLoadedInfo {
    public final Bitmap loadedImage;

    public ImageLoadedInfo(Bitmap loadedImage) {
        this.loadedImage = loadedImage;
    }
}
