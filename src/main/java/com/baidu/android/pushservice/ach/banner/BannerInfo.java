package com.baidu.android.pushservice.ach.banner;

import android.graphics.Bitmap;

/**
 * Content of one in-app push banner: title, optional description and right-hand icon, and the
 * raw data that a rich-text banner reads its layout from.
 */
public class BannerInfo {
    public String title;
    public String desc;
    public Bitmap icon;
    public String data;
}
