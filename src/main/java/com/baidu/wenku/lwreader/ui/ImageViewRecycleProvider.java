package com.baidu.wenku.lwreader.ui;

/**
 * 阅读页图片视图：给出已设置的显示宽高（未设置时为-1），并记下位图是否已按页面尺寸处理过。
 */
public interface ImageViewRecycleProvider {
    int getImageWidth();

    int getImageHeight();

    void setPostProcess(boolean postProcess);
}
