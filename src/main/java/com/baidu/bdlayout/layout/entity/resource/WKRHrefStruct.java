/*
 * Records one resource element: a box (x, y, width, height), a file index, a background color, a
 * notation tag, extra width and height values and a data string. The constructor sets everything,
 * and getters and public fields expose it.
 */
package com.baidu.bdlayout.layout.entity.resource;

public class WKRHrefStruct extends WKResourceMetaStruct {
    public int x;

    public int y;

    public int width;

    public int height;

    public int fileIndex;

    public int bgColor;

    public int notationTag;

    public int extendWidth;

    public int extendHeight;

    public String data;

    /**
     * Nine ints come before the string, so arguments given in the wrong order compile silently;
     * notationTag sits after bgColor and before extendWidth and extendHeight.
     */
    public WKRHrefStruct(int x, int y, int width, int height, int fileIndex,
            int bgColor, int notationTag, int extendWidth, int extendHeight,
            String data) {

        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.fileIndex = fileIndex;
        this.bgColor = bgColor;
        this.notationTag = notationTag;
        this.extendWidth = extendWidth;
        this.extendHeight = extendHeight;
        this.data = data;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getNotationTag() {
        return notationTag;
    }

    public int getExtendWidth() {
        return extendWidth;
    }

    public int getExtendHeight() {
        return extendHeight;
    }

    public String getData() {
        return data;
    }
}
