/*
 * Holds a full picture URL together with its thumbnail URL.
 */
package com.baidu.wenku.bdreader.ui.widget.album;

public class ImageUrlPair {
    public String mPicUrl;
    public String thumbUrl;

    public ImageUrlPair(String str, String str2) {
        this.mPicUrl = str;
        this.thumbUrl = str2;
    }
}
