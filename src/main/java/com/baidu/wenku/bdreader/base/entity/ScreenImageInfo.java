/*
 * Holds one image placed on a rendered screen: the screen and file it belongs to, the word and
 * line range it spans, its page number, its pixel offsets, a type code, its bounding Rect, and its
 * remote URL and local path.
 */
package com.baidu.wenku.bdreader.base.entity;

import android.graphics.Rect;

public class ScreenImageInfo {

    public int screenIndex;

    public int fileIndex;

    public int wordStart;

    public int wordEnd;

    public int lineStart;

    public int lineEnd;

    public int pageNumber;

    public int[] pixelOffsets;

    public int imageType;

    public Rect rect;

    public String imageUrl;

    public String imageLocalPath;

    public ScreenImageInfo(int screenIndex, int fileIndex,
                           int wordStart, int wordEnd, int lineStart, int lineEnd, int pageNumber,
                           int[] pixelOffsets, int imageType, Rect rect, String imageUrl,
                           String imageLocalPath) {
        this.screenIndex = screenIndex;
        this.fileIndex = fileIndex;
        this.wordStart = wordStart;
        this.wordEnd = wordEnd;
        this.lineStart = lineStart;
        this.lineEnd = lineEnd;
        this.pageNumber = pageNumber;
        // The array and the Rect are kept by reference, so later changes made by the caller are
        // seen through this object.
        this.pixelOffsets = pixelOffsets;
        this.imageType = imageType;
        this.rect = rect;
        this.imageUrl = imageUrl;
        this.imageLocalPath = imageLocalPath;
    }

}
