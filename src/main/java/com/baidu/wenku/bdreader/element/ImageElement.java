/*
 * Models an image placed on a reader page: its enabled flag comes from the font size and a show
 * switch at construction, and setUrl accepts only http, https or file addresses.
 */
package com.baidu.wenku.bdreader.element;

import android.text.TextUtils;

import com.baidu.wenku.bdreader.style.ReaderStyle;

public class ImageElement extends ReaderElement {

    public boolean enabled = true;

    public String url;

    // 图片源地址
    public String sourceUrl;

    public float extraSpacing;

    public boolean selected;

    public ImageElement(ReaderElement parent, float x, float y, float
            width, float
            fontSize,
                        ReaderStyle style, boolean mShowImage) {
        super(parent);
        mX = x;
        mY = y;
        mWidth = width;
        this.fontSize = fontSize;
        this.style = style;

        // 字号小于14时禁用
        if (this.fontSize < 14) {
            enabled = false;
        } else {
            this.enabled = mShowImage;
        }
    }

    public void setUrl(String url) {
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") ||
                url.startsWith("https://") || url.startsWith
                ("file://"))) {
            this.url = url;
            this.sourceUrl = url;
        }

    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
