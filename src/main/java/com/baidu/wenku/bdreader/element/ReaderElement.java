/*
 * Shared base state for elements laid out on a reader page: position, width, font size, style,
 * parent link and a released flag cleared on construction.
 */
package com.baidu.wenku.bdreader.element;

import com.baidu.wenku.bdreader.style.ReaderStyle;

/**
 * 页面内容组成元素
 */
public abstract class ReaderElement {

    public ReaderStyle style;

    public float mX;
    public float mY;
    public float mWidth;
    public float fontSize;

    // 父布局
    public ReaderElement parent;

    public boolean mReleased;

    public ReaderElement(ReaderElement parent) {
        mReleased = false;
        this.parent = parent;
    }
}
